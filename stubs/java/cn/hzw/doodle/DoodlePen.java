// Stand-in for the Doodle library's pens (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle;

/** BRUSH paints the colour, ERASER brings the picture back, MOSAIC paints the mosaic colour. */
public enum DoodlePen {
    BRUSH,
    ERASER,
    MOSAIC
}
