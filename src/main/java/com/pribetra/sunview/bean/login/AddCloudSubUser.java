/*
 * Request body that carries a list of user names for adding sub users.
 */
package com.pribetra.sunview.bean.login;

import java.util.List;

/**
 * ================================================
 *   Description:添加子用户
 * ================================================
 */
public class AddCloudSubUser {

    /**
     * Public and unset by default, so it is null until filled.
     */
    public List<String> user_list;
}
