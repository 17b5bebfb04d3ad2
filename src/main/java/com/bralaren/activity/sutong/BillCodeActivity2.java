/*
 * Adapts the parent's callbacks: destination lists bind with an empty blocked-site list, and
 * upload replies go straight to dataBindUpload.
 */
package com.bralaren.activity.sutong;

import java.util.ArrayList;
import java.util.List;

/**
 * 开单：早先的版本，目的网点不区分是否允许录入
 */
public class BillCodeActivity2 extends BillsRecordActivity {

	public void dataBindDest(List<String> destSites) {
		dataBindDest(destSites, new ArrayList<String>());
	}

	public void dataBind(String json) {
		dataBindUpload(json);
	}
}
