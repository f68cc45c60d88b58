/*
 * Holds one public raw-typed list of items, with no behavior.
 */
package model;

import java.util.ArrayList;

public final class ItemHolder {
    public ArrayList items;
}
