/*
 * Declares an empty public class with no fields or methods.
 */
package com.pribenix.streamit;

public class DataBindingTriggerClass {
}
