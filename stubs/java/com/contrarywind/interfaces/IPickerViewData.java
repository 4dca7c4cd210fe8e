// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind wheelview): an item that gives its own
// picker text; the stand-in pickers show getPickerViewText() for such items.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
