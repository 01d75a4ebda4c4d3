/*
 * Empty class that only carries the data binding build-info annotation.
 */
package com.rallevel.calculator;

@android.databinding.BindingBuildInfo
public class DataBindingHolder {
}
