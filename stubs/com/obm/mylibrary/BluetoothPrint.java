// Stand-in for the 7S SDK's Bluetooth print class: only the type of a field CCOBM declares and never uses.
package com.obm.mylibrary;

public class BluetoothPrint {
}
