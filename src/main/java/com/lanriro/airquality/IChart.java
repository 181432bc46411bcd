/*
 * Chart contract: a name, a description, and execute, which builds an achartengine GraphicalView
 * from a Context.
 */
package com.lanriro.airquality;

import android.content.Context;

import org.achartengine.GraphicalView;

public interface IChart {
	/**
	 * 图表名称
	 */
	public String getName();
	/**
	 * 图表描述
	 */
	public String getDesc();
	/**
	 * 绘制图表
	 */
	public GraphicalView execute(Context context);

	static final String NAME="name";
	static final String DESC="desc";

}
