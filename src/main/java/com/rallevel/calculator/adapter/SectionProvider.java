/*
 * Describes a list split into sections: how many there are, each section's item count (at least 1)
 * and its title.
 */
package com.rallevel.calculator.adapter;

import android.support.annotation.IntRange;

public interface SectionProvider {

    /**
     * @return 段集合数
     */
    int getSectionCount();

    /**
     * @return 段中项目数量
     */
    @IntRange(from = 1)
    int getSectionSize(int section);

    /**
     * @return 段集合标题
     */
    String getSectionTitle(int section);

}
