/*
 * Pairs a required integer dev_no with a nullable integer limits_no.
 */
package com.pribetra.sunview.bean.login

data class DevSynLimitBean(var dev_no:Int,var limits_no:Int?){

}
