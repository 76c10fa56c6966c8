// Stand-in for the ChipCloud library's ChipListener: no registry serves the library here; told
// the index of a chip tapped on or off.
package com.adroitandroid.chipcloud;

public interface ChipListener {

    void chipSelected(int index);

    void chipDeselected(int index);
}
