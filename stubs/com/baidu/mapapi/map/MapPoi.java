/*
 * Stand-in for the Baidu map SDK's MapPoi: a point of interest on the map. The stand-in map shows
 * no points of interest, so it never makes one.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
