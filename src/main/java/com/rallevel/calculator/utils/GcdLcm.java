package com.rallevel.calculator.utils;

public class GcdLcm {

        /**
         * 求最大公约数 (Greatest Common Divisor)
         * 调用辗转相除法，并在函数内处理大小顺序
         *
         * @param a 第一个数
         * @param b 第二个数
         * @return 它们的最大公约数
         */
        public long gcd(long a, long b) {
            a = Math.abs(a);
            b = Math.abs(b);
            // 确保 a >= b，如果 a < b，则交换它们
            if (a < b) {
                // Swap so a >= b before the Euclidean step.
                long temp = a;
                a = b;
                b = temp;
            }

            if (b == 0) {
                return a;
            }
            // 调用私有的辗转相除法来计算
            return gcdEuclideanAlgorithm(a, b);
        }

        /**
         * 求最小公倍数 (Least Common Multiple)
         *
         * @param a 第一个数
         * @param b 第二个数
         * @return 它们的最小公倍数
         */
        public long lcm(long a, long b) {
            // Example: gcd(12, 18) = 6, so lcm = 12 / 6 * 18 = 36. Dividing first keeps the
            // intermediate value no larger than the lcm.
            long greatestCommonDivisor = gcd(a, b);
            if (greatestCommonDivisor == 0) {
                return 0;
            }
            long result = a / greatestCommonDivisor * b;

            return result;
        }

        /**
         * 辗转相除法（欧几里得算法）的核心逻辑
         * 通过 gcd 递归调用自身
         *
         * @param a 较大的数
         * @param b 较小的数
         * @return 它们的最大公约数
         */
        private  long gcdEuclideanAlgorithm(long a, long b) {
            // b must be nonzero: a % 0 throws ArithmeticException, so gcd handles zero before calling here.
            long remainder = a % b;

            // 递归终点：当余数为0时，除数 b 就是最大公约数
            if (remainder == 0) {
                return b;
            }
            // 递归步骤：用原来的除数和余数继续计算
            // 即：递归调用 gcd(b, remainder)
            return gcd(b, remainder);
        }


}
