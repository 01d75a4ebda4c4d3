/*
 * Declares an empty public class with no members.
 */
package com.rallevel.calculator.adapter;

public class Placeholder {
}
