/*
 * Stand-in for the nRF Toolbox sample's DfuService5, written for this project from its caller
 * (ui/common/scenarios/DfuMgr). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.dfu;

/**
 * DfuService under its own name, so that an update for DFU id 5 (DfuMgr.getDfuService) runs in a
 * service of its own.
 */
public class DfuService5 extends DfuService {
}
