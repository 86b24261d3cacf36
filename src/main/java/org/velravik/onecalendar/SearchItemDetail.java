package org.velravik.onecalendar;

/**
 * Plain holder for one event in the search list: its name and its event_table id. Sorted by name.
 */
public class SearchItemDetail implements Comparable<SearchItemDetail> {

	String item_naem;
	int item_id;

	public String getItem_naem() {
		return item_naem;
	}
	public void setItem_naem(String item_naem) {
		this.item_naem = item_naem;
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	@Override
	public int compareTo(SearchItemDetail another) {
		String name = item_naem == null ? "" : item_naem;
		return name.compareTo(another.item_naem == null ? "" : another.item_naem);
	}
}
