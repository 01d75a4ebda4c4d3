/*
 * Reads every Memo through a newly created SyncRepository on each call. For display, it drops
 * records whose sync state is exactly "d" and orders the rest newest first by datetime.
 */
package com.rallevel.calculator.utils;

import android.content.Context;

import app.dao.SyncRepository;
import model.Memo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 记录列表读取工具。
 *
 * - queryAll(context)：数据库查询所有记录
 * - getSortedRecords(context)：查询所有 + 过滤同步状态为 "d" 的记录 + 按时间倒序
 */
public class RecordListHelper {

    /**
     * 查询数据库中所有记录（包含同步状态为 "d" 的记录）。
     *
     * @param context 上下文
     * @return 记录列表，可能为 null
     */
    public static List<Memo> queryAll(Context context) {
        SyncRepository repo = new SyncRepository(context);
        return repo.queryForAll();
    }

    /**
     * 获取排序后的记录列表（用于 UI 展示）。
     * <p>
     * 过滤同步状态为 "d" 的记录，按时间降序排列。
     *
     * @param context 上下文
     * @return 排序后的记录列表
     */
    public static List<Memo> getSortedRecords(Context context) {
        List<Memo> list = queryAll(context);
        // A null query result is treated as an empty list, so getSortedRecords never returns null.
        if (list == null) {
            list = new ArrayList<>();
        }

        // 过滤同步状态为 "d" 的记录
        List<Memo> listNoD = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Memo item = list.get(i);
            String state = item.getSyncState();
            // Null or empty states are kept; only the exact lowercase "d" is dropped.
            if (!StringUtils.isEmpty(state) && state.equals("d")) {
            } else {
                listNoD.add(item);
            }
        }
        list = listNoD;

        // 按时间降序排列
        if (list.size() > 1) {
            Collections.sort(list, new Comparator<Memo>() {
                @Override
                public int compare(Memo m1, Memo m2) {
                    if (m1 == null || m2 == null)
                        return 0;
                    long create1 = m1.getDatetime();
                    long create2 = m2.getDatetime();
                    // Sorts in descending order: with datetimes 200 and 100, compare returns -1,
                    // so the 200 record comes first. Records with equal times keep their query
                    // order because Collections.sort is stable.
                    if (create1 == create2)
                        return 0;
                    else if (create1 > create2)
                        return -1;
                    return 1;
                }
            });
        }
        return list;
    }
}
