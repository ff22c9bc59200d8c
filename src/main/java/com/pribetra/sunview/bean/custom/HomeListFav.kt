/*
 * Flags support for the section Home reads from home_list_fav.
 */
package com.pribetra.sunview.bean.custom

data class HomeListFav(val support:Boolean)
