package com.rallevel.calculator.account;

/**
 * The user's withdrawal account as the server returns it (parsed with Gson and kept by
 * CashWithdrawalActivity; none of its fields is read there).
 */
public class WithdrawInfo {
}
