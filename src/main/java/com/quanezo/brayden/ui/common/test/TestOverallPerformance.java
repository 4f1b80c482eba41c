/*
 * Drives a ThreadVirtualSendResparation through scripted sequences of compressions (doPressure),
 * breaths (doBreathe) and idle gaps (doNothing), one public static method per scenario. A scenario
 * first calls the thread's setting methods for depth range, rate, breath maximum and hand
 * position, then sends its actions in a fixed order. The most common shape is 30 compressions then
 * two breaths, which these comments call a cycle. Most loops check isStop before each action and
 * break once it is true, which cuts short the rest of that loop. Some scenarios end with
 * doStopTraining, which starts the end-of-training key emulator and then blocks until the thread
 * reports it has stopped. Two recoil scenarios end by starting a pressure-down emulator for the
 * caller's UserInfo; gap lengths throughout are counts passed to doNothing, called units here.
 */
package com.quanezo.brayden.ui.common.test;

import com.quanezo.brayden.framework.works.emulator.WorkEmulatorSendKeyEndOfTraining;
import com.quanezo.brayden.framework.works.emulator.WorkEmulatorUpdatePressureDown;
import com.quanezo.brayden.ui.common.scenarios.ThreadVirtualSendResparation;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

public class TestOverallPerformance {
	
	static int cnt;
	
	// Sends the end-of-training key and busy-waits until the thread reports it has stopped
	private static void doStopTraining(ThreadVirtualSendResparation thread){
		// The key emulator is created and started before the loop begins polling, so the
		// end-of-training key is sent first and the wait follows it.
		WorkEmulatorSendKeyEndOfTraining workEnd = new WorkEmulatorSendKeyEndOfTraining();
		workEnd.start();
		// The empty loop has no sleep and no time limit, so the caller stays here until isStop
		// returns true. Every scenario that uses this helper calls it as its very last step.
		while(!thread.isStop()){
		}
	}
	
	/**
	 * Runs one cycle at rate 110 with correct depth and breath settings, changing the hand
	 * position before every compression.
	 */
	public static void doJustTest(ThreadVirtualSendResparation thread){
		thread.settingCorrectPressureDepth();
		thread.settingCrate(110);
		thread.settingCorrectBreathe();
		// At i = 0 the loop sets the head position before the first doPressure, so no compression
		// runs with this correct position.
		thread.settingCorrectPosition();
		
		// i % 5 picks the position: 0 head, 1 bottom, 2 left, 3 right, 4 correct. Over 30
		// iterations each of the five positions is used for exactly six compressions, for example
		// i = 7 gives 7 % 5 = 2, which is left.
		for(int i=0; i<30; i++){
			if(i%5==0)
				thread.settingHeadPosition();
			else if(i%5==1)
				thread.settingBottomPosition();
			else if(i%5==2)
				thread.settingLeftPosition();
			else if(i%5==3)
				thread.settingRightPosition();
			else if(i%5==4)
				thread.settingCorrectPosition();
			
			// The stop check comes after the position change, so a stop leaves the last position
			// set but skips its compression.
			if(thread.isStop())break;
			thread.doPressure();
		}
		// If the thread stopped during the compression loop, the check here breaks at once and no
		// breath is sent.
		for(int i=0; i< 2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Sends 16 compressions with depth range 0 to 12 at rate 100, each preceded by a gap of a
	 * different length. The gaps add up to 15+25+35+35+25+15+19+22+33+39+30+20+22+34+25+35 = 429
	 * units. No step checks isStop, so all 16 gaps and compressions run before doStopTraining
	 * starts waiting for the stop flag.
	 */
	public static void doTestPromptDepth2(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 12);
		thread.settingCrate(100);
		
		thread.settingCorrectPosition();
		thread.doNothing(15);
		thread.doPressure();
		
		thread.doNothing(25);
		thread.doPressure();
		
		thread.doNothing(35);
		thread.doPressure();
		
		thread.doNothing(35);
		thread.doPressure();
		
		thread.doNothing(25);
		thread.doPressure();
		
		thread.doNothing(15);
		thread.doPressure();
		
		thread.doNothing(19);
		thread.doPressure();
		
		thread.doNothing(22);
		thread.doPressure();
		
		thread.doNothing(33);
		thread.doPressure();
		
		thread.doNothing(39);
		thread.doPressure();
		
		thread.doNothing(30);
		thread.doPressure();
		
		thread.doNothing(20);
		thread.doPressure();
		
		thread.doNothing(22);
		thread.doPressure();
		
		thread.doNothing(34);
		thread.doPressure();
		
		thread.doNothing(25);
		thread.doPressure();
		
		thread.doNothing(35);
		thread.doPressure();
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Sends 30 compressions with the narrow range 0 to 2 at rate 100, each after a 15-unit gap,
	 * then the end-of-training key. isStop is checked before each gap, so a stop ends the loop
	 * before the next gap starts.
	 */
	public static void doTestPromptDepth(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 2);
		thread.settingCrate(100);
		thread.settingCorrectPosition();
		for(int i=0; i<30; i++){
			if(thread.isStop())
				break;
			thread.doNothing(15);
			thread.doPressure();
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Sends 16 compressions at depth 0 to 100 and rate 110, then two breaths at maximum 80, then
	 * the end-of-training key.
	 */
	public static void doTestPrompBreathe(ThreadVirtualSendResparation thread){

		thread.settingPressureDepthMinMax(0, 100);
		thread.settingCrate(110);
		thread.settingCorrectPosition();
		int i = 0;
		for(i=0; i< 16; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		// This loop has no isStop check, unlike the compression loop, so both breaths are sent
		// even after a stop. The breath maximum is set again on each pass to the same value, 80.
		for(i=0; i< 2; i++){
			thread.settingBreatheMax(80);
			thread.doBreathe();
		}
		
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Sends three breaths with rising maximums 38, 70 and 80, each followed by a 40-unit gap. It
	 * calls no depth, rate or position setter, so those values come from earlier calls on the
	 * thread.
	 */
	public static void doTestVentColor(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(38);
		thread.doBreathe();
		thread.doNothing(40);
		
		thread.settingBreatheMax(70);
		thread.doBreathe();
		thread.doNothing(40);
		
		thread.settingBreatheMax(80);
		thread.doBreathe();
		thread.doNothing(40);
		
	}

	/**
	 * Sends 30 compressions in four blocks whose depth range changes between blocks, then three
	 * breaths at rising maximums, then a 2000-unit gap.
	 */
	public static void doTestCompColor(ThreadVirtualSendResparation thread){
		
		// Only the first ten compressions use minimum 28 with maximum 110, because every later
		// block resets the minimum to 0.
		thread.settingPressureDepthMinMax(28, 110);
		thread.settingCrate(100);
		thread.settingBreatheMax(40);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<10; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		// A block of 5 at maximum 98 and a block of 5 at 122 sit between two blocks of 10 at 110.
		// When no block is cut short by a stop, that gives 10 + 5 + 5 + 10 = 30 compressions.
		thread.settingPressureDepthMinMax(0, 98);
		for(i=0; i<5; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		thread.settingPressureDepthMinMax(0, 122);
		for(i=0; i<5; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		thread.settingPressureDepthMinMax(0, 110);
		for(i=0; i<10; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		// The three breaths have no stop check, and each gets its own maximum: 40, then 70, then
		// 80.
		thread.settingBreatheMax(40);
		thread.doBreathe();
		thread.settingBreatheMax(70);
		thread.doBreathe();
		thread.settingBreatheMax(80);
		thread.doBreathe();
		
		thread.doNothing(2000);
		
	}
	
	/**
	 * The doTestA01 scenarios share one shape: depth 0 up to a maximum, a fixed rate, a breath
	 * maximum and the correct position, then one cycle and a 2000-unit gap. This one has the
	 * largest values of the series: maximum depth 140 and breath maximum 72, with rate 90.
	 */
	public static void doTestA0106(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 140);
		thread.settingCrate(90);
		
		thread.settingBreatheMax(72);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(2000);
		
	}
	
	/**
	 * Depth maximum 130, rate 125 and breath maximum 70; the calls are otherwise the same as
	 * doTestA0106.
	 */
	public static void doTestA0105(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 130);
		thread.settingCrate(125);
		thread.settingBreatheMax(70);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(2000);
		
	}

	/**
	 * Depth maximum 120, rate 120 and breath maximum 60, in the same A01 shape.
	 */
	public static void doTestA0104(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 120);
		thread.settingCrate(120);
		thread.settingBreatheMax(60);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(2000);
		
	}
	
	/**
	 * Depth maximum 110, rate 110 and breath maximum 50, in the same A01 shape.
	 */
	public static void doTestA0103(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		thread.settingCrate(110);
		thread.settingBreatheMax(50);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(2000);
		
	}
	
	
	/**
	 * Depth maximum 100, rate 100 and breath maximum 40, in the same A01 shape.
	 */
	public static void doTestA0102(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 100);
		thread.settingCrate(100);
		thread.settingBreatheMax(40);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(2000);
		
	}
	
	/**
	 * Depth maximum 90, rate 95 and breath maximum 38, the lowest depth and breath values of the
	 * A01 series.
	 */
	public static void doTestA0101(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 90);
		thread.settingCrate(95);
		thread.settingBreatheMax(38);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(2000);
		
	}
	
	
	
	/**
	 * Same shape as the A01 scenarios, with depth maximum 70, rate 70 and breath maximum 40. It
	 * ends with a 20-unit gap instead of 2000.
	 */
	public static void doTestB0102(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 70);
		thread.settingCrate(70);
		thread.settingBreatheMax(40);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
		
	}
	
	/**
	 * Runs one cycle with depth maximum 90, the correct rate and breath maximum 38. It follows
	 * that with a 300-unit gap, three more compressions and the end-of-training key.
	 */
	public static void doTestB0101(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 90);
		thread.settingCorrectCrate();
		thread.settingBreatheMax(38);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		
		// No breath follows the three compressions after this gap; doStopTraining is called right
		// after them.
		thread.doNothing(300);
		for(i=0; i<3; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Runs two blocks of 30 compressions with every correct setting. Two breaths follow only the
	 * first block, and the second block is followed only by a 200-unit gap.
	 */
	public static void doMakeBreatheToothless(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(200);
		
	}
	
	/**
	 * Sends one breath at maximum 40, then a 170-unit gap. That gap is 50 units longer than the
	 * one in doTestPrompt1601.
	 */
	public static void doTestPrompt1602(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(40);
		thread.doBreathe();
		
		thread.doNothing(170);
		
	}
	
	/**
	 * Sends one breath at maximum 40, then a 120-unit gap. The breath maximum is the only setting
	 * it changes.
	 */
	public static void doTestPrompt1601(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(40);
		thread.doBreathe();
		
		thread.doNothing(120);
		
	}
	
	/**
	 * Sends 30 compressions with depth range 12 to 96 at rate 95 and no breaths, then the
	 * end-of-training key. The raised minimum of 12 applies to every compression.
	 */
	public static void doTestPrompt1502(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(12, 96);
		thread.settingCrate(95);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Sends 40 compressions at depth 0 to 110 and rate 110 with no breaths, ten more than a usual
	 * block, then the end-of-training key.
	 */
	public static void doTestPrompt1501(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		thread.settingCrate(110);
		thread.settingCorrectPosition();
		
		for(int i=0; i<40;i++){
			if(thread.isStop()) break;
			thread.doPressure();
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Uses the bottom hand position, depth 22 to 88, rate 94 and breath maximum 35. It sends 34
	 * compressions, then two breaths each preceded by a 160-unit gap, then a 20-unit gap.
	 */
	public static void doTestPrompt1407(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(22, 88);
		thread.settingCrate(94);
		thread.settingBreatheMax(35);
		thread.settingBottomPosition();
		
		int i = 0;
		for(i=0; i<34; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		// The gap comes before the isStop check, so after a stop one more 160-unit gap still runs
		// before the loop breaks.
		for(i=0; i<2; i++){
			thread.doNothing(160);
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
		
	}
	
	/**
	 * Same as doTestPrompt1407 except the depth minimum is 12 instead of 22.
	 */
	public static void doTestPrompt1406(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(12, 88);
		thread.settingCrate(94);
		thread.settingBreatheMax(35);
		thread.settingBottomPosition();
		
		int i = 0;
		for(i=0; i<34; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			thread.doNothing(160);
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
		
	}
	
	/**
	 * Same as doTestPrompt1406 except the rate is 95 instead of 94.
	 */
	public static void doTestPrompt1405(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(12, 88);
		thread.settingCrate(95);
		thread.settingBreatheMax(35);
		thread.settingBottomPosition();
		
		int i = 0;
		for(i=0; i<34; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			thread.doNothing(160);
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
		
	}
	
	
	/**
	 * Same as doTestPrompt1405 except the breath maximum is 36 instead of 35.
	 */
	public static void doTestPrompt1404(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(12, 88);
		thread.settingCrate(95);
		thread.settingBreatheMax(36);
		thread.settingBottomPosition();
		
		int i = 0;
		for(i=0; i<34; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			thread.doNothing(160);
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
		
	}
	
	
	/**
	 * Differs from doTestPrompt1404 in two ways: depth maximum 96, and 80-unit gaps before each
	 * breath instead of 160.
	 */
	public static void doTestPrompt1403(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(12, 96);
		thread.settingCrate(95);
		thread.settingBreatheMax(36);
		thread.settingBottomPosition();
		
		int i = 0;
		for(i=0; i<34; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			thread.doNothing(80);
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
		
	}
	
	
	/**
	 * Same as doTestPrompt1403 except it uses the correct hand position instead of bottom.
	 */
	public static void doTestPrompt1402(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(12, 96);
		thread.settingCrate(95);
		thread.settingBreatheMax(36);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<34; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			thread.doNothing(80);
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
		
	}
	
	/**
	 * Same as doTestPrompt1402 except it sends 30 compressions instead of 34.
	 */
	public static void doTestPrompt1401(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(12, 96);
		thread.settingCrate(95);
		thread.settingBreatheMax(36);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			thread.doNothing(80);
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
		
	}
	
	/**
	 * Sends one breath at maximum 70, then a 120-unit gap, with no other setting changed.
	 */
	public static void doTestOnlyBreath1313(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(70);
		thread.doBreathe();
		
		thread.doNothing(120);
		
	}
	
	/**
	 * Sends five breaths at maximum 37, each followed by a 152-unit gap, then the end-of-training
	 * key. Neither the breaths nor the gaps check isStop, so all five run before doStopTraining
	 * starts waiting.
	 */
	public static void doTestOnlyBreath1312(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(37);
		for(int i=0; i< 5; i++){
			thread.doBreathe();
			thread.doNothing(152);
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Same as doTestOnlyBreath1312 except the breath maximum is 40.
	 */
	public static void doTestOnlyBreath1311(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(40);
		for(int i=0; i< 5; i++){
			thread.doBreathe();
			thread.doNothing(152);
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Sends five breaths at maximum 40 with a 148-unit gap after each, then the end-of-training
	 * key. Across this series the gap shrinks: 152 in 1311, 148 here, 144 in 1309 and 128 in 1308.
	 */
	public static void doTestOnlyBreath1310(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(40);
		for(int i=0; i< 5; i++){
			thread.doBreathe();
			thread.doNothing(148);
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Same as doTestOnlyBreath1310 except the gaps are 144 units.
	 */
	public static void doTestOnlyBreath1309(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(40);
		for(int i=0; i< 5; i++){
			thread.doBreathe();
			thread.doNothing(144);
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Same as doTestOnlyBreath1310 except the gaps are 128 units.
	 */
	public static void doTestOnlyBreath1308(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(40);
		for(int i=0; i< 5; i++){
			thread.doBreathe();
			thread.doNothing(128);
		}
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	/**
	 * Sends a single breath at maximum 40 and a 132-unit gap, then the end-of-training key.
	 */
	public static void doTestOnlyBreath1307(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(40);
		thread.doBreathe();
		thread.doNothing(132);
		
		TestOverallPerformance.doStopTraining(thread);
		
	}
	
	
	/**
	 * Sends a single breath at maximum 35, then a 120-unit gap.
	 */
	public static void doTestOnlyBreath1306(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(35);
		thread.doBreathe();
		
		thread.doNothing(120);
		
	}
	
	
	/**
	 * Breath maximum 39, one below the 40 used in doTestOnlyBreath1304, with the same 120-unit
	 * gap.
	 */
	public static void doTestOnlyBreath1305(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(39);
		thread.doBreathe();
		
		thread.doNothing(120);
		
	}
	
	/**
	 * Sends a single breath at maximum 40, then a 120-unit gap.
	 */
	public static void doTestOnlyBreath1304(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(40);
		thread.doBreathe();
		
		thread.doNothing(120);
		
	}
	
	/**
	 * Breath maximum 75, the highest among doTestOnlyBreath1302 to 1306, with the same 120-unit
	 * gap.
	 */
	public static void doTestOnlyBreath1303(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(75);
		thread.doBreathe();
		
		thread.doNothing(120);
		
	}
	
	
	/**
	 * Sends a single breath at maximum 71, then a 120-unit gap. doTestOnlyBreath1302 to 1306 share
	 * this shape and differ only in the maximum: 71, 75, 40, 39 and 35.
	 */
	public static void doTestOnlyBreath1302(ThreadVirtualSendResparation thread){
		
		thread.settingBreatheMax(71);
		thread.doBreathe();
		
		thread.doNothing(120);
		
	}
	
	/**
	 * Sends one breath with the correct breath setting, then idles so that breath and gap together
	 * come to about handsOffTime.
	 */
	public static void doTestOnlyBreath1301(ThreadVirtualSendResparation thread){
		
		long handsOffTime = 7000L;
		thread.settingCorrectBreathe();
		
		long beforeBreatheTime = System.currentTimeMillis();
		thread.doBreathe();
		// The wall-clock time spent inside doBreathe is measured. For example, a breath of 1230 ms
		// leaves 7000 - 1230 = 5770, and 5770 / 50 truncates to 115 units, dropping the last 20
		// ms. A breath of 7000 ms or more makes the count zero or negative.
		long breatheTime = (System.currentTimeMillis()-beforeBreatheTime);
		// remaining hands-off time, in doNothing steps of 50 ms
		int doNothing = (int)((handsOffTime-breatheTime)/50);
		thread.doNothing(doNothing);
		
	}
	
	/**
	 * Sends 16 compressions at rate 22, each after a 40-unit gap, then the end-of-training key.
	 * The stop check runs before each gap.
	 */
	public static void doTestOnlyComp1213(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(22);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 16; i++){
			if(thread.isStop())break;
			thread.doNothing(40);
			thread.doPressure();
		}
		TestOverallPerformance.doStopTraining(thread);
	}
	
	
	/**
	 * Sends 16 compressions at the correct rate, each after a 60-unit gap instead of the 40 used
	 * in doTestOnlyComp1213, then the end-of-training key.
	 */
	public static void doTestOnlyComp1212(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 16; i++){
			if(thread.isStop())break;
			thread.doNothing(60);
			thread.doPressure();
		}
		TestOverallPerformance.doStopTraining(thread);
	}
	
	/**
	 * Sends 30 compressions at the correct rate, then a 3-unit gap and the end-of-training key.
	 */
	public static void doTestOnlyComp1211(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(3);
		TestOverallPerformance.doStopTraining(thread);
	}
	
	/**
	 * Sends 24 compressions at rate 100, then a 130-unit gap and the end-of-training key.
	 */
	public static void doTestOnlyComp1210(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(100);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 24; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(130);
		TestOverallPerformance.doStopTraining(thread);
	}
	
	
	/**
	 * Same 24 compressions as doTestOnlyComp1210, but with a 125-unit gap and no end-of-training
	 * key, so the method returns without waiting for a stop.
	 */
	public static void doTestOnlyComp1209(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(100);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 24; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(125);
	}
	
	/**
	 * Sends a long run of 162 compressions at rate 100 with no breaths, ended by a 20-unit gap.
	 */
	public static void doTestOnlyComp1208(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(100);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 162; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(20);
	}
	
	
	/**
	 * Sends 30 compressions at rate 100 in three blocks of ten. The hand position is set to left,
	 * right and then head before each block.
	 */
	public static void doTestOnlyComp1207(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(100);
		thread.settingLeftPosition();
		
		int i = 0;
		for(i=0; i< 10; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		thread.settingRightPosition();
		for(i=0; i< 10; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		thread.settingHeadPosition();
		for(i=0; i< 10; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
	}
	
	/**
	 * Sends 30 compressions at rate 100 with the bottom hand position and no breaths.
	 */
	public static void doTestOnlyComp1206(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(100);
		thread.settingBottomPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
	}
	
	/**
	 * Sends 30 compressions at rate 91 with no breaths.
	 */
	public static void doTestOnlyComp1205(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(91);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
	}
	
	/**
	 * Sends 30 compressions at rate 99 with no breaths.
	 */
	public static void doTestOnlyComp1204(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(99);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
	}
	
	/**
	 * Sends 30 compressions with depth maximum 82 at the correct rate and no breaths.
	 */
	public static void doTestOnlyComp1203(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 82);
		
		thread.settingCorrectCrate();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
	}
	
	/**
	 * Sends 30 compressions with depth maximum 98 at the correct rate and no breaths.
	 */
	public static void doTestOnlyComp1202(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 98);
		
		thread.settingCorrectCrate();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
	}
	
	/**
	 * Sends 60 compressions at the correct rate, twice the usual block, with no breath between
	 * them.
	 */
	public static void doTestOnlyComp1201(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 60; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
	}
	
	/**
	 * Sends 30 compressions, then a 200-unit gap. The breath maximum of 20 is set, but no breath
	 * is sent.
	 */
	public static void doTestCPRCycle0401(ThreadVirtualSendResparation thread){
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(20);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(200);
	}
	
	/**
	 * Sends three compression blocks of 25, 10 and 26, each followed by a 200-unit gap. That is 61
	 * compressions in all, with no breaths.
	 */
	public static void doTestCPRCycle0303(ThreadVirtualSendResparation thread){
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(20);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 25; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(200);
		for(i=0; i< 10; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(200);
		for(i=0; i< 26; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(200);
	}
	
	/**
	 * Sends 26 compressions, then a 200-unit gap, with no breaths.
	 */
	public static void doTestCPRCycle0301(ThreadVirtualSendResparation thread){
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(20);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 26; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(200);
	}
	
	/**
	 * Sends 15 compressions, two breaths at maximum 20 and a 200-unit gap. The calls are the same
	 * as doTestCPRCycle0201.
	 */
	public static void doTestCPRCycle0202(ThreadVirtualSendResparation thread){
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(20);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 15; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(200);
	}
	
	/**
	 * Sends 15 compressions, two breaths at maximum 20, then a 200-unit gap.
	 */
	public static void doTestCPRCycle0201(ThreadVirtualSendResparation thread){
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(20);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 15; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(200);
	}
	
	/**
	 * Runs a 30-compression block, then two breaths with the correct breath setting. Each breath
	 * is followed by a gap that fills the rest of a 9000 ms window measured from the start of that
	 * breath.
	 */
	public static void doTestBreathRate_1101(ThreadVirtualSendResparation thread){
		long handsOffTime = 9000L;
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			// Only doBreathe is inside the timed span. For example, a breath measured at 1500 ms
			// leaves 7500 ms, and 7500 / 50 = 150 units.
			long beforeBreatheTime = System.currentTimeMillis();
			thread.doBreathe();
			long breatheTime = (System.currentTimeMillis()-beforeBreatheTime);
			int doNothing = (int)((handsOffTime-breatheTime)/50);
			thread.doNothing(doNothing);
		}
	}
	
	/**
	 * Same timing as doTestBreathRate_1101 but with breath maximum 20 instead of the correct
	 * breath setting.
	 */
	public static void doTestBreathRate1101__(ThreadVirtualSendResparation thread){
		long handsOffTime = 9000L;
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(20);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			long beforeBreatheTime = System.currentTimeMillis();
			thread.doBreathe();
			long breatheTime = (System.currentTimeMillis()-beforeBreatheTime);
			int doNothing = (int)((handsOffTime-breatheTime)/50);
			thread.doNothing(doNothing);
		}
	}
	
	/**
	 * Like doTestBreathRate1101__, with three differences: breath maximum 40, a 160-unit gap
	 * inside the timed window before each breath, and the end-of-training key at the end.
	 */
	public static void doTestBreathRate1101(ThreadVirtualSendResparation thread){
		long handsOffTime = 9000L;
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(40);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			// The start time is taken before the 160-unit gap, so breatheTime covers both the gap
			// and the breath. If the two together take 8600 ms, (9000 - 8600) / 50 = 8 units
			// remain. If they take more than 9000 ms, the count passed on is negative.
			long beforeBreatheTime = System.currentTimeMillis();
			/**** 8 seconds pause before the breath **/
			thread.doNothing(160);
			thread.doBreathe();
			long breatheTime = (System.currentTimeMillis()-beforeBreatheTime);
			int doNothing = (int)((handsOffTime-breatheTime)/50);
			thread.doNothing(doNothing);
		}
		TestOverallPerformance.doStopTraining(thread);
	}
	
	/**
	 * Runs one cycle with the very low breath maximum of 14, then a 20-unit gap.
	 */
	public static void doTestBreath1000(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(14);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs two blocks of 30 compressions, each followed by two breaths whose maximums are set one
	 * at a time. After the first block they are 39 then 71; after the second, 71 then 39. Each
	 * breath is followed by a 20-unit gap.
	 */
	public static void doTestBreath1008(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		// first pressure
		thread.settingBreatheMax(39);
		// These breath calls and the ones below have no isStop check, so they run even after the
		// thread stops.
		thread.doBreathe();
		thread.doNothing(20);
		// second pressure
		thread.settingBreatheMax(71);
		thread.doBreathe();
		thread.doNothing(20);
		
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		// 3rd pressure
		thread.settingBreatheMax(71);
		thread.doBreathe();
		thread.doNothing(20);
		// 4th pressure
		thread.settingBreatheMax(39);
		thread.doBreathe();
		thread.doNothing(20);
	}
	
	/**
	 * Sends one 30-compression block, then a breath at maximum 39 and a breath at 71, each
	 * followed by a 20-unit gap. This matches the first half of doTestBreath1008.
	 */
	public static void doTestBreath1007(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.settingBreatheMax(39);
		thread.doBreathe();
		thread.doNothing(20);
		thread.settingBreatheMax(71);
		thread.doBreathe();
		thread.doNothing(20);
	}
	
	/**
	 * Runs one cycle with breath maximum 35, then a 20-unit gap.
	 */
	public static void doTestBreath1006(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(35);
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs one cycle with breath maximum 39, then a 20-unit gap.
	 */
	public static void doTestBreath1005(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(39);
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs one cycle with breath maximum 40, then a 20-unit gap; the calls match
	 * doTestBreathMax400.
	 */
	public static void doTestBreath1004(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(40);
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs one cycle with breath maximum 75, then a 20-unit gap.
	 */
	public static void doTestBreath1003(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(75);
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs one cycle with breath maximum 71, then a 20-unit gap.
	 */
	public static void doTestBreath1002(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(71);
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs one cycle with breath maximum 70, then a 20-unit gap.
	 */
	public static void doTestBreath1001(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(70);
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs one cycle with breath maximum 40 and a 20-unit gap. The calls are the same as
	 * doTestBreath1004.
	 */
	public static void doTestBreathMax400(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(40);
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs one cycle with depth range 22 to 110, so every compression has a raised minimum of 22,
	 * and breath maximum 41.
	 */
	public static void doTestRecoil0906(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(22, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingBreatheMax(41);
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Sends 15 compressions with minimum 12, then 15 with minimum 20, then two breaths with the
	 * correct breath setting.
	 */
	public static void doTestRecoil0905(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(12, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 15; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		/**** Change recoil range *****/
		thread.settingPressureDepthMinMax(20, 110);
		
		for(i=0; i< 15; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Sends two compressions with minimum 0, then 28 with minimum 22, then two breaths and a
	 * 20-unit gap. It ends by starting a pressure-down emulator for the given user.
	 */
	public static void doTestRecoil0904(ThreadVirtualSendResparation thread, UserInfo userInfo){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 2; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		/**** Change recoil range *****/
		thread.settingPressureDepthMinMax(22, 110);
		
		for(i=0; i< 28; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		// The emulator gets 2 and 22, the same 22 used as the depth minimum above. It is started
		// as the last step, and the method returns without waiting for it.
		WorkEmulatorUpdatePressureDown workDown = new WorkEmulatorUpdatePressureDown(userInfo, 2, 22);
		workDown.start();
	}
	
	/**
	 * Same as doTestRecoil0904, except the minimum is 20 both in the depth range and in the
	 * emulator arguments.
	 */
	public static void doTestRecoil0903(ThreadVirtualSendResparation thread, UserInfo userInfo){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 2; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		/**** Change recoil range *****/
		thread.settingPressureDepthMinMax(20, 110);
		
		for(i=0; i< 28; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		WorkEmulatorUpdatePressureDown workDown = new WorkEmulatorUpdatePressureDown(userInfo, 2, 20);
		workDown.start();
	}
	
	/**
	 * Runs one cycle in which only the first compression uses minimum 0; from i = 1 on, the
	 * minimum is 10.
	 */
	public static void doTestRecoil0902(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			/**** Change recoil range *****/
			if(i == 1)
				thread.settingPressureDepthMinMax(10, 110);
			// The range change for i = 1 comes before the stop check, so it is applied even if the
			// loop then breaks.
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Like doTestRecoil0902 but with minimum 12 from the second compression on. It adds a second
	 * full block of 30 compressions and two breaths.
	 */
	public static void doTestRecoil0901(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			/**** Change recoil range *****/
			if(i == 1)
				thread.settingPressureDepthMinMax(12, 110);
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		// The range is not reset here, so all 30 compressions of this block keep minimum 12.
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs two cycles at rate 110 with the correct breath setting, the first at depth maximum 90
	 * and the second at 110. Each cycle is followed by a 20-unit gap.
	 */
	public static void doTestDepth0806(ThreadVirtualSendResparation thread){
		
		thread.settingCrate(110);
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		thread.settingPressureDepthMinMax(0, 90);
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		
		thread.settingPressureDepthMinMax(0, 110);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Same two-cycle shape at rate 110, with depth maximum 80 for the first cycle and 140 for the
	 * second.
	 */
	public static void doTestDepth0805(ThreadVirtualSendResparation thread){
		
		thread.settingCrate(110);
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		thread.settingPressureDepthMinMax(0, 80);
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		
		thread.settingPressureDepthMinMax(0, 140);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Same two-cycle shape at rate 110, with depth maximum 82 and then 138.
	 */
	public static void doTestDepth0804(ThreadVirtualSendResparation thread){
		
		thread.settingCrate(110);
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		thread.settingPressureDepthMinMax(0, 82);
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		
		thread.settingPressureDepthMinMax(0, 138);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Same two-cycle shape at the correct rate, with depth maximum 100 and then 120.
	 */
	public static void doTestDepth0803(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		thread.settingPressureDepthMinMax(0, 100);
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		
		thread.settingPressureDepthMinMax(0, 120);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Same two-cycle shape at the correct rate, with depth maximum 98 and then 122. The rate
	 * setter is called again before the second block, with the same correct value.
	 */
	public static void doTestDepth0802(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		thread.settingPressureDepthMinMax(0, 98);
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		thread.settingCorrectCrate();
		
		thread.settingPressureDepthMinMax(0, 122);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs two cycles at depth maximum 110, except that the 30th compression of the first cycle
	 * uses maximum 98.
	 */
	public static void doTestDepth0801(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			/**** Change depth on the last compression *****/
			if(i == 29)
				thread.settingPressureDepthMinMax(0, 98);
			// When i is 29, the new maximum is set before the stop check, so only that last
			// compression can use 98.
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		// The maximum goes back to 110 here; without this line every compression of the second
		// block would keep 98.
		thread.settingPressureDepthMinMax(0, 110);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
	}
	
	/**
	 * Runs two cycles with correct depth, rate and breath, using the bottom hand position for
	 * every compression. The second cycle has no gap after it.
	 */
	public static void doTestPosition0703(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingBottomPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Runs three cycles with the hand position set to left, then right, then head. Each new
	 * position is set before the 20-unit gap that comes before its block.
	 */
	public static void doTestPosition0702(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingLeftPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.settingRightPosition();
		thread.doNothing(20);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		
		thread.settingHeadPosition();
		thread.doNothing(20);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Runs two cycles with correct settings, in which only the 30th compression of the first cycle
	 * uses the left position.
	 */
	public static void doTestPosition0701(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		
		thread.settingCorrectCrate();
		
		thread.settingCorrectBreathe();
		
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			/**** Change position on the last compression *****/
			if(i == 29)
				thread.settingLeftPosition();
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		// Setting the correct position here means the left position from i = 29 covers exactly one
		// compression.
		thread.settingCorrectPosition();
		thread.doNothing(20);
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Runs two cycles at depth 0 to 110 with breath maximum 50, the first at rate 95 and the
	 * second at 125, with a 20-unit gap between them.
	 */
	public static void doTestCRate0606(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(95);
		
		thread.settingBreatheMax(50);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		thread.settingCrate(125);
		
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Same two-cycle shape, with rate 100 for the first cycle and 120 for the second.
	 */
	public static void doTestCRate0605(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(100);
		
		thread.settingBreatheMax(50);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		thread.settingCrate(120);
		
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Same two-cycle shape, with rate 90 and then 130.
	 */
	public static void doTestCRate0604(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(90);
		
		thread.settingBreatheMax(50);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		thread.settingCrate(130);
		
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Same two-cycle shape, with rate 91 and then 129.
	 */
	public static void doTestCRate0603(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(91);
		
		thread.settingBreatheMax(50);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		thread.settingCrate(129);
		
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Same two-cycle shape, with rate 99 and then 121.
	 */
	public static void doTestCRate0602(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(99);
		
		thread.settingBreatheMax(50);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		thread.settingCrate(121);
		
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Runs two cycles at rate 110, except that the 30th compression of the first cycle runs at
	 * rate 99.
	 */
	public static void doTestCRate0601(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(0, 110);
		
		thread.settingCrate(110);
		
		thread.settingBreatheMax(50);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i< 30; i++){
			// The rate change for i = 29 comes before the stop check, so it is applied even when
			// that iteration breaks.
			if(i == 29)
				thread.settingCrate(99); 
			if(thread.isStop())break;
			thread.doPressure();
		}
		// The rate goes back to 110 before the breaths. The call before the second block sets the
		// same 110 again, so that whole block runs at 110.
		thread.settingCrate(110); 
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		
		thread.settingCrate(110);
		
		for(i=0; i< 30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Runs two cycles with every correct setting, with 26 compressions in the first and 34 in the
	 * second.
	 */
	public static void doNoOfComp0505(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<26; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		for(i=0; i<34; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Same two-cycle shape, with 27 compressions and then 33.
	 */
	public static void doNoOfComp0504(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<27; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		for(i=0; i<33; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Same two-cycle shape, with 28 compressions and then 30.
	 */
	public static void doNoOfComp0503(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<28; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Same two-cycle shape, with 28 compressions and then 32.
	 */
	public static void doNoOfComp0502(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<28; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		for(i=0; i<32; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Same two-cycle shape, with 29 compressions and then 31.
	 */
	public static void doNoOfComp0501(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<29; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
		thread.doNothing(20);
		for(i=0; i<31; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Sends a block of 25 compressions, then a 200-unit gap. Blocks of 11 and 26 follow back to
	 * back, 37 compressions with no gap between them. Then comes a single compression with a
	 * 200-unit gap on each side, and no breaths.
	 */
	public static void doTestCRate0303(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<25; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(200);
		
		for(i=0; i<11; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<26; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(200);
		thread.doPressure();
		thread.doNothing(200);
	}
	
	/**
	 * Sends 25 compressions with every correct setting, then a 140-unit gap and no breaths.
	 */
	public static void doCPRDecision03(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<25; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		thread.doNothing(140);
	}
	
	/**
	 * Sends 14 compressions followed at once by two breaths, with no gap before or after.
	 */
	public static void doCPRDecision02(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<14; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Sends 36 compressions with every correct setting and no breaths or gaps.
	 */
	public static void doCPRDecision01(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<36; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
	}
	
	/**
	 * Runs one cycle with depth range 30 to 120 and breath maximum 70.
	 */
	public static void doTestPressureDepthMinMax(ThreadVirtualSendResparation thread){
		
		thread.settingPressureDepthMinMax(30, 120);
		thread.settingCorrectCrate();
		thread.settingBreatheMax(70);
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Runs one cycle with every correct setting; doCycleNormal makes the same calls.
	 */
	public static void doPerfect(ThreadVirtualSendResparation thread){
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}

	/**
	 * Same cycle as doPerfect, except the depth comes from settingLessPressureDepth.
	 */
	public static void doLessPressure(ThreadVirtualSendResparation thread) {
		
		thread.settingLessPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Same cycle as doPerfect, except the depth comes from settingRecoilPressureDepth.
	 */
	public static void doRecoil(ThreadVirtualSendResparation thread) {
		
		thread.settingRecoilPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Same cycle as doPerfect, except the depth comes from settingOverPressureDepth.
	 */
	public static void doOverPressureDepth(ThreadVirtualSendResparation thread){
		
		thread.settingOverPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Same cycle as doPerfect, except the depth comes from settingRecoilAndOverPressureDepth.
	 */
	public static void doRecoilAndOverPressureDepth(ThreadVirtualSendResparation thread) {
		
		thread.settingRecoilAndOverPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Runs one cycle in which the hand position switches between left and correct before each
	 * compression.
	 */
	public static void doLeftPosition3Times(ThreadVirtualSendResparation thread) {
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			
			// The stop check comes before the position change here, so a stop leaves the previous
			// position in place.
			if(thread.isStop())break;
			
			// i % 3 == 0 selects left at i = 0, 3, 6 and so on up to 27. That gives 10 of the 30
			// compressions in the left position and 20 in the correct one.
			if(i%3 == 0){
				thread.settingLeftPosition();
			}else
				thread.settingCorrectPosition();
			
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			
			thread.doBreathe();
		}
	}
	
	/**
	 * Runs one cycle with every correct setting: 30 compressions, then two breaths.
	 */
	public static void doCycleNormal(ThreadVirtualSendResparation thread) {
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Sends 26 compressions with correct settings, then a long gap made of 140 single-unit
	 * doNothing calls.
	 */
	public static void doPerfectPressure25AndHandsOffTime5Seconds(ThreadVirtualSendResparation thread) {
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<26; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		// Splitting the gap into single units lets isStop be checked before each one, so a stop
		// ends the gap within one unit. The two loops give 100 + 40 = 140 units in all.
		for(i=0; i<100; i++){
			if(thread.isStop())break;
			thread.doNothing(1);
		}
		for(i=0; i<40; i++){
			if(thread.isStop())break;
			thread.doNothing(1);
		}
	}
	
	/**
	 * Sends three compressions, a 100-unit gap, one breath after settingOverBreathe, and another
	 * 100-unit gap. It calls no depth, rate or position setter, so those values come from earlier
	 * calls on the thread.
	 */
	public static void doCycleManyHandsOff(ThreadVirtualSendResparation thread) {
		
		int i = 0;
		for(i=0; i<3; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		
		thread.doNothing(100);
		
		thread.settingOverBreathe();
		thread.doBreathe();
		thread.doNothing(100);
	}
	
	/**
	 * Runs one short cycle of 14 compressions and two breaths. Single compressions follow, spaced
	 * by gaps of 200, 100 and 100 units.
	 */
	public static void doChangeCycle(ThreadVirtualSendResparation thread) {
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingCorrectBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<14; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
		
		// Each 20-unit chunk has a stop check before it, but the doPressure calls between the gaps
		// have none, so all three compressions run even after a stop.
		for(i=0; i<10; i++){
			if(thread.isStop())break;
			thread.doNothing(20);
		}
		
		thread.doPressure();
		
		for(i=0; i<5; i++){
			if(thread.isStop())break;
			thread.doNothing(20);
		}
		
		thread.doPressure();
		
		for(i=0; i<5; i++){
			if(thread.isStop())break;
			thread.doNothing(20);
		}
		thread.doPressure();
	}
	
	/**
	 * Same cycle as doPerfect, except the breath comes from settingLessBreathe.
	 */
	public static void doLessBreathe(ThreadVirtualSendResparation thread) {
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingLessBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
	/**
	 * Same cycle as doPerfect, except the breath comes from settingOverBreathe.
	 */
	public static void doOverBreathe(ThreadVirtualSendResparation thread) {
		
		thread.settingCorrectPressureDepth();
		thread.settingCorrectCrate();
		thread.settingOverBreathe();
		thread.settingCorrectPosition();
		
		int i = 0;
		for(i=0; i<30; i++){
			if(thread.isStop())break;
			thread.doPressure();
		}
		for(i=0; i<2; i++){
			if(thread.isStop())break;
			thread.doBreathe();
		}
	}
	
}
