/*
 * Pairs a classify's id with its name for the category list, and converts a whole GetClassify list
 * into these pairs in the same order.
 */
package com.sybenex.ecommerce.bean;

import com.sybenex.ecommerce.net.resp.GetClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the category screen's list: the classify's id and name.
 */
public class CategoryGroup {

    private String groupId;
    private String groupName;

    public CategoryGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /**
     * classifyList must not be null; an empty list yields an empty result, and each GetClassify
     * maps to exactly one group.
     */
    public static List<CategoryGroup> getList(List<GetClassify> classifyList) {
        List<CategoryGroup> list = new ArrayList<>();
        for (GetClassify classify : classifyList) {
            list.add(new CategoryGroup(classify.getId(), classify.getClassifyName()));
        }
        return list;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
