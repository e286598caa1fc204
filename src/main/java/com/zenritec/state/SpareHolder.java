/*
 * Declares an empty class with no fields or methods.
 */
package com.zenritec.state;

public class SpareHolder {
}
