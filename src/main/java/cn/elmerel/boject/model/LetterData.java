/*
 * Contract for items that supply a string key used for sorting.
 */
package cn.elmerel.boject.model;

public interface LetterData {

	String getSortKey();

}
