/*
 * Stand-in for the nRF Toolbox sample's DfuService1, written for this project from its caller
 * (ui/common/scenarios/DfuMgr). It is not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.dfu;

/**
 * DfuService under its own name, so that an update for DFU id 1 (DfuMgr.getDfuService) runs in a
 * service of its own.
 */
public class DfuService1 extends DfuService {
}
