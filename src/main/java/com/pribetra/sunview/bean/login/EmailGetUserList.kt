/*
 * Gson reads the JSON key user_list into userList, which starts as an empty mutable list.
 */
package com.pribetra.sunview.bean.login

import com.google.gson.annotations.SerializedName

data class EmailGetUserList(
    @SerializedName(("user_list"))
    var userList: MutableList<String> = mutableListOf()
)
