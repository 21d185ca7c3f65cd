package com.lorvevia.massiveoffer.data.local.output

/**
 * 约束E的类型
 * */
interface DataExtra
