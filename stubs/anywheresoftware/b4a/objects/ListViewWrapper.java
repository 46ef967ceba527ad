// Stand-in for B4A's runtime: a list of single lines. A tap raises
// "<event>_itemclick(position, value)".
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private ArrayAdapter<String> items;

	public void Initialize(BA ba, String eventName) {
		init(ba, new ListView(ba.context), "");
		items = new ArrayAdapter<String>(ba.context, android.R.layout.simple_list_item_1);
		view.setAdapter(items);
		// Only taps raise an event in this stub; a long press raises no _itemlongclick, unlike
		// B4A's ListView, which raises one.
		view.setOnItemClickListener((parent, v, position, id) ->
				ba.raiseEvent(this, eventName.toLowerCase(BA.cul) + "_itemclick", position, items.getItem(position)));
	}

	public void AddSingleLine(String text) {
		items.add(text);
	}

	public void Clear() {
		items.clear();
	}
}
