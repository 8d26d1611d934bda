// Stands in for the Scientific Graphics Toolkit, which no registry serves, and hands the drawing on to JFreeChart.
package gov.noaa.pmel.sgt.dm;

/** Marks data that can be plotted. */
public interface SGTData {}
