/*
 * Declares a start and cancel pair for work that can be stopped.
 */
package com.rallevel.calculator.utils;

/**
 * 取消定义
 */
public interface Cancelable {

    void start();

    void cancel();

}
