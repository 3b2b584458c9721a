// Stand-in for the Doodle library's shapes (cn.hzw.doodle, com.github.1993hzw:Doodle), which no registry here serves.
package cn.hzw.doodle;

/** HAND_WRITE follows the finger. */
public enum DoodleShape {
    HAND_WRITE
}
