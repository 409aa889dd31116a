package com.dorleto.mirrorpicture.ui.components;

import java.util.ArrayList;

/**
 * Splits a w x h area into the tiles of a frame layout: 2 gives left and right halves, 3 gives
 * top and bottom halves, 32 gives a 2x2 grid (top-left, top-right, bottom-left, bottom-right).
 */
public class DefineFrame {

    public ArrayList<ItemFrame> getFrame(int n, float w, float h) {
        ArrayList<ItemFrame> list = new ArrayList<ItemFrame>();
        if (n == 2) {
            list.add(new ItemFrame(0, 0, w / 2, h));
            list.add(new ItemFrame(w / 2, 0, w / 2, h));
        } else if (n == 3) {
            list.add(new ItemFrame(0, 0, w, h / 2));
            list.add(new ItemFrame(0, h / 2, w, h / 2));
        } else if (n == 32) {
            list.add(new ItemFrame(0, 0, w / 2, h / 2));
            list.add(new ItemFrame(w / 2, 0, w / 2, h / 2));
            list.add(new ItemFrame(0, h / 2, w / 2, h / 2));
            list.add(new ItemFrame(w / 2, h / 2, w / 2, h / 2));
        }
        return list;
    }
}
