/*
 * Stand-in for the Baidu map SDK's Overlay: something the stand-in map keeps on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
