/*
 * Holds a public, mutable list of activities that any holder of the registry can change.
 */
package com.zenritec.activities;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegistry {
	public List<Activity> activities = new ArrayList<Activity>();

}
