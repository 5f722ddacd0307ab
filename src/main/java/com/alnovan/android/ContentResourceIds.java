/*
 * Supplies six named int identifiers, assigned once in a static initializer, so other classes read
 * them at run time instead of having them copied in as compile-time constants.
 */
package com.alnovan.android;

public final class ContentResourceIds {
	public static final int list_preference_entries;
	public static final int list_preference_entryvalues;
	public static final int list_preference_entrynotes;
	public static final int list_preference_entryimages;
	
	public static final int faq_content;
	public static final int disclaimer_content;

	static {
		list_preference_entries = 2131492864;
		list_preference_entryvalues = 2131492865;
		list_preference_entrynotes = 2131492866;
		list_preference_entryimages = 2131492867;
		faq_content = 2131492868;
		disclaimer_content = 2131492869;
	}
}
