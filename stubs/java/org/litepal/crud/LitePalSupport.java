// Stand-in for LitePal (org.litepal), which no registry here serves: only the members the app calls.
package org.litepal.crud;

/** Base class of LitePal models; no persistence here. */
public class LitePalSupport {
}
