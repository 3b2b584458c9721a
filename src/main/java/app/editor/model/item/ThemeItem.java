/*
 * Holds the icon drawable id of each theme option and builds a fixed list of 27 themes.
 * createThemes constructs every ThemeItem from a pair of arguments whose first becomes iconRes,
 * and returns the items in call order, so a theme's list position follows the order of the add
 * calls.
 */
package app.editor.model.item;

import com.zero.magicshow.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeItem {
    /**
     * Final and assigned only in the constructor, so an item's icon cannot change after creation.
     */
    public final int iconRes;


    public ThemeItem(int src, int backgroundRes) {
        this.iconRes = src;
    }

    /**
     * A new ArrayList is built on each call and nothing is cached, so a caller can reorder or trim
     * its list without affecting later calls.
     */
    public static List<ThemeItem> createThemes() {
        List<ThemeItem> themes = new ArrayList<>();
        // The first two entries pass the negative values -2 and -1 as the second argument, where
        // the other 25 entries pass a drawable id.
        themes.add(new ThemeItem(R.drawable.h2TIQŬh2TIQހŬ, -2));
        themes.add(new ThemeItem(R.drawable.K4fnhŭK4fnhவŭ, -1));
        themes.add(new ThemeItem(R.drawable.hDqklŮhDqklదŮ, R.drawable.vofovŊvofovʿŊ));
        themes.add(new ThemeItem(R.drawable.v9RTŰv9RT੬Ű, R.drawable.IoBkOŋIoBkOষŋ));
        themes.add(new ThemeItem(R.drawable.oZVKrűoZVKr̕ű, R.drawable.muLAJŌmuLAJࢰŌ));
        themes.add(new ThemeItem(R.drawable.ZzYn4ŲZzYn4تŲ, R.drawable.wQ7U3ōwQ7U3྄ō));
        themes.add(new ThemeItem(R.drawable.u4Nzbųu4Nzb̾ų, R.drawable.fqK5IŎfqK5IঐŎ));
        themes.add(new ThemeItem(R.drawable.WUIN3ŴWUIN3ӿŴ, R.drawable.RRL9ZőRRL9Zĩő));
        themes.add(new ThemeItem(R.drawable.K2O2YŶK2O2YӂŶ, R.drawable.rjUmkŒrjUmk֫Œ));
        themes.add(new ThemeItem(R.drawable.WDoR1ŸWDoR1ЮŸ, R.drawable.tl1aBœtl1aB్œ));
        themes.add(new ThemeItem(R.drawable.SpTrŹSpTrېŹ, R.drawable.XBn1DŔXBn1DআŔ));
        themes.add(new ThemeItem(R.drawable.i2FXżi2FXߐż, R.drawable.pX51ŕpX51ࣖŕ));
        themes.add(new ThemeItem(R.drawable.Efw3žEfw3ؾž, R.drawable.itiZPŖitiZPвŖ));
        themes.add(new ThemeItem(R.drawable.rz6fſrz6f࣡ſ, R.drawable.NTSd1ŗNTSd1Ͼŗ));
        themes.add(new ThemeItem(R.drawable.mlFSfƀmlFSfۥƀ, R.drawable.q7k0hŘq7k0hЩŘ));
        themes.add(new ThemeItem(R.drawable.aN7RƁaN7RനƁ, R.drawable.oTpkZřoTpkZڀř));
        themes.add(new ThemeItem(R.drawable.nBbsSƃnBbsSरƃ, R.drawable.KJgS5MŚKJgS5MಒŚ));
        themes.add(new ThemeItem(R.drawable.GaH8ƅGaH8ǳƅ, R.drawable.TQm6gŝTQm6gໍŝ));
        themes.add(new ThemeItem(R.drawable.NmJw5ƆNmJw5শƆ, R.drawable.pOzUŞpOzUလŞ));
        themes.add(new ThemeItem(R.drawable.BOqƉBOqࠞƉ, R.drawable.zOS2lşzOS2l౭ş));
        themes.add(new ThemeItem(R.drawable.cyhYƊcyhYวƊ, R.drawable.rF64kŢrF64kГŢ));
        themes.add(new ThemeItem(R.drawable.AYCa5ƌAYCa5౬ƌ, R.drawable.Vq9dxKŤVq9dxKݴŤ));
        themes.add(new ThemeItem(R.drawable.YQSGƒYQSGψƒ, R.drawable.IU90tŦIU90tЁŦ));
        themes.add(new ThemeItem(R.drawable.y0zQfƖy0zQfվƖ, R.drawable.BrW5KŧBrW5Kྻŧ));
        themes.add(new ThemeItem(R.drawable.HhUWKƗHhUWK๒Ɨ, R.drawable.DyAOlũDyAOlǏũ));
        themes.add(new ThemeItem(R.drawable.liLsƚliLsࠊƚ, R.drawable.SbHVMŪSbHVMහŪ));
        themes.add(new ThemeItem(R.drawable.jTS4TƛjTS4TΥƛ, R.drawable.J0H8eūJ0H8e߂ū));
        return themes;
    }

    /**
     * Returns the same value as the public iconRes field.
     */
    public int getIconRes() {
        return iconRes;
    }

}
