/*
 * Declares the two accessors an item must expose: a numeric kind and a title.
 */
package kr.co.valnotro.Util.ViewItem;

public interface TitledItem {
	int getKind();
	String getTitle();
}
