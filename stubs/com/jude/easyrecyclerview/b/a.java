// Stand-in for EasyRecyclerView's DividerDecoration under its obfuscated name (decoration.DividerDecoration -> b.a).
package com.jude.easyrecyclerview.b;

import com.jude.easyrecyclerview.decoration.DividerDecoration;

public class a extends DividerDecoration {
    public a(int color, int height, int paddingLeft, int paddingRight) {
        super(color, height, paddingLeft, paddingRight);
    }
}
