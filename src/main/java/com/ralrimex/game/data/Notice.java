/*
 * One notice text; Scene shows only the last one in the list.
 */
package com.ralrimex.game.data;

public class Notice {
	public String text;
}
