package picture.editor.pretty.king;

/**
 * Flat list of integer view ids, one field per id, with nothing else declared. Every field is
 * static final with a constant initializer, so Java copies the value into each class that reads it
 * when that class is compiled. Editing a value here therefore has no effect on already compiled
 * callers until they are rebuilt too, and a caller built against an old value keeps using it.
 */
public final class R$id {
    /**
     * Each name ends with the value it holds, so a field whose value changes must also be renamed,
     * or its name will misstate the id.
     */
    public static final int viewId2131296356 = 2131296356;
    public static final int viewId2131296364 = 2131296364;
    public static final int viewId2131296365 = 2131296365;
    public static final int viewId2131296417 = 2131296417;
    public static final int viewId2131296440 = 2131296440;
    public static final int viewId2131296441 = 2131296441;
    public static final int viewId2131296445 = 2131296445;
    public static final int viewId2131296446 = 2131296446;
    public static final int viewId2131296472 = 2131296472;
    public static final int viewId2131296474 = 2131296474;
    public static final int viewId2131296565 = 2131296565;
    public static final int viewId2131296568 = 2131296568;
    public static final int viewId2131296591 = 2131296591;
    public static final int viewId2131296592 = 2131296592;
    public static final int viewId2131296593 = 2131296593;
    public static final int viewId2131296594 = 2131296594;
    public static final int viewId2131296596 = 2131296596;
    public static final int viewId2131296597 = 2131296597;
    public static final int viewId2131296598 = 2131296598;
    public static final int viewId2131296599 = 2131296599;
    public static final int viewId2131296600 = 2131296600;
    public static final int viewId2131296643 = 2131296643;
    public static final int viewId2131296666 = 2131296666;
    public static final int viewId2131296670 = 2131296670;
    public static final int viewId2131296679 = 2131296679;
    public static final int viewId2131296714 = 2131296714;
    public static final int viewId2131296718 = 2131296718;
    public static final int viewId2131296858 = 2131296858;
    public static final int viewId2131296874 = 2131296874;
    public static final int viewId2131296875 = 2131296875;
    public static final int viewId2131296876 = 2131296876;
    public static final int viewId2131296877 = 2131296877;
    public static final int viewId2131296878 = 2131296878;
    public static final int viewId2131296879 = 2131296879;
    public static final int viewId2131296880 = 2131296880;
    public static final int viewId2131296881 = 2131296881;
    public static final int viewId2131296884 = 2131296884;
    public static final int viewId2131296885 = 2131296885;
    public static final int viewId2131296886 = 2131296886;
    public static final int viewId2131296887 = 2131296887;
    public static final int viewId2131296888 = 2131296888;
    public static final int viewId2131296889 = 2131296889;
    public static final int viewId2131296890 = 2131296890;
    public static final int viewId2131296891 = 2131296891;
    public static final int viewId2131296892 = 2131296892;
    public static final int viewId2131296893 = 2131296893;
    public static final int viewId2131296894 = 2131296894;
    public static final int viewId2131296895 = 2131296895;
    public static final int viewId2131296896 = 2131296896;
    public static final int viewId2131296897 = 2131296897;
    public static final int viewId2131296898 = 2131296898;
    public static final int viewId2131296899 = 2131296899;
    public static final int viewId2131296900 = 2131296900;
    public static final int viewId2131296901 = 2131296901;
    public static final int viewId2131296902 = 2131296902;
    public static final int viewId2131296903 = 2131296903;
    public static final int viewId2131296904 = 2131296904;
    public static final int viewId2131296905 = 2131296905;
    public static final int viewId2131296906 = 2131296906;
    /**
     * Values rise strictly from the first field to the last but are not consecutive; for example,
     * nothing is declared between 2131296906 and 2131296908. Code must not assume neighbouring ids
     * or derive one id from another by adding or subtracting.
     */
    public static final int viewId2131296908 = 2131296908;
    public static final int viewId2131296909 = 2131296909;
    public static final int viewId2131296910 = 2131296910;
    public static final int viewId2131296911 = 2131296911;
    public static final int viewId2131296912 = 2131296912;
    public static final int viewId2131296913 = 2131296913;
    public static final int viewId2131296914 = 2131296914;
    public static final int viewId2131296915 = 2131296915;
    public static final int viewId2131296916 = 2131296916;
    public static final int viewId2131296917 = 2131296917;
    public static final int viewId2131296918 = 2131296918;
    public static final int viewId2131296923 = 2131296923;
    public static final int viewId2131296924 = 2131296924;
    public static final int viewId2131296957 = 2131296957;
    public static final int viewId2131296958 = 2131296958;
    public static final int viewId2131296959 = 2131296959;
    public static final int viewId2131296963 = 2131296963;
    public static final int viewId2131296964 = 2131296964;
    public static final int viewId2131296965 = 2131296965;
    public static final int viewId2131296966 = 2131296966;
    public static final int viewId2131296967 = 2131296967;
    public static final int viewId2131296968 = 2131296968;
    public static final int viewId2131296982 = 2131296982;
    public static final int viewId2131296983 = 2131296983;
    public static final int viewId2131296984 = 2131296984;
    public static final int viewId2131296985 = 2131296985;
    public static final int viewId2131296986 = 2131296986;
    public static final int viewId2131296987 = 2131296987;
    public static final int viewId2131296989 = 2131296989;
    public static final int viewId2131296991 = 2131296991;
    public static final int viewId2131296992 = 2131296992;
    public static final int viewId2131296993 = 2131296993;
    public static final int viewId2131297003 = 2131297003;
    public static final int viewId2131297004 = 2131297004;
    public static final int viewId2131297005 = 2131297005;
    public static final int viewId2131297020 = 2131297020;
    public static final int viewId2131297021 = 2131297021;
    public static final int viewId2131297023 = 2131297023;
    public static final int viewId2131297024 = 2131297024;
    public static final int viewId2131297082 = 2131297082;
    public static final int viewId2131297085 = 2131297085;
    public static final int viewId2131297086 = 2131297086;
    public static final int viewId2131297141 = 2131297141;
    public static final int viewId2131297148 = 2131297148;
    public static final int viewId2131297182 = 2131297182;
    public static final int viewId2131297187 = 2131297187;
    public static final int viewId2131297188 = 2131297188;
    public static final int viewId2131297201 = 2131297201;
    public static final int viewId2131297211 = 2131297211;
    public static final int viewId2131297223 = 2131297223;
    /**
     * This is the largest value in the list. A new field must use a value no other field holds, so
     * that no two names resolve to the same view id.
     */
    public static final int viewId2131297224 = 2131297224;
}
