/*
 * Holds member counts and price totals for sons and grandsons at levels 2 to 4, plus a client
 * count; every field has a default, so an empty instance can be built.
 */
package com.lorvevia.massiveoffer.data.network.result

data class MyGroupResult (
    var son_4_number:Int = 0,
    var son_2_number:Int = 0,
    var son_3_number:Int = 0,
    var my_client:Int = 0,
    var grandson_2_number:Int = 0,
    var grandson_3_number:Int = 0,
    var grandson_4_number:Int = 0,
    var total_price:String = "0",
    var total_distribution_price:String = "0",
    var total_team_price:String = "0",
    var son_2_price:String = "0",
    var son_3_price:String = "0",
    var son_4_price:String = "0",
    var grandson_2_price:String = "0",
    var grandson_4_price:String = "0",
    var grandson_3_price:String = "0"
)
