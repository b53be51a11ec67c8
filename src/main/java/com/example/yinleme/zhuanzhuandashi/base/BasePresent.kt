/*
 * Empty open base class; BaseActivity builds one through createPresenter in onCreate.
 */
package com.example.yinleme.zhuanzhuandashi.base

open class BasePresent
