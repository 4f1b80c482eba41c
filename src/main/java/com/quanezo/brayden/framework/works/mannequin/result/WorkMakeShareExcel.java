/*
 * Builds a spreadsheet report for the current user's session in two phases. doSynchWork first
 * creates and runs a fixed series of query and scoring workers one after another, and each worker
 * keeps its result in a field of this class. makeExcel then reads those fields into one sheet, one
 * metric per row: a menu header, the version, date and time, user details, summary values (S_
 * rows), shortage/normal/heavily triples (M_ rows), overall plus per-cycle weights (C_ rows), and
 * flags for each AED checklist step. makeExcel depends on every worker having already run, so it
 * is called only at the end of doSynchWork. The two performance arrays are taken from the shared
 * OverallPerformanceMgr singleton when the object is constructed.
 */
package com.quanezo.brayden.framework.works.mannequin.result;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.dvo.CycleIndexAndWeight;
import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.framework.protocol.mannequin.AED;
import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.works.mannequin.WorkAverageSpeedOfBreathe;
import com.quanezo.brayden.framework.works.mannequin.WorkCalculateAccuracyPositionOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkCalculateOverallPerformance;
import com.quanezo.brayden.framework.works.mannequin.WorkCountOfBreathe;
import com.quanezo.brayden.framework.works.mannequin.WorkCountOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceAmountOfBreathe;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceAmountOfBreatheByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCCF;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCCFByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCountOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceCountOfPressureByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceDepthOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceDepthOfPressureByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformancePositionOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformancePositionOfPressureByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceRecoil;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceRecoilByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfBreathe;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfBreatheByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkOverallPerformanceSpeedOfPressureByCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAED;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAverageDepthOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAverageSpeedOfPressure;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAvgAmountOfBreathe;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAvgHandsOfTIme;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectDetailedResultInCycle;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectRateCCF;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectTotalTrainingTime;
import com.quanezo.brayden.framework.works.mannequin.WorkSendCycleReport;
import com.quanezo.brayden.ui.common.scenarios.BraydenUnitConverter;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.OverallPerformanceMgr;
import com.quanezo.brayden.ui.common.scenarios.data.OverallDetailedByCycle;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Runs through the WorkWithSynch base class, whose doSynchWork hook drives the whole report build.
 */
public class WorkMakeShareExcel extends WorkWithSynch {

	private static String TAG = WorkMakeShareExcel.class.getSimpleName();

	/**
	 * Each worker field stays null until doSynchWork creates it, and makeExcel reads them
	 * afterwards, so the fields carry results from the first phase to the second.
	 */
	WorkCountOfBreathe workCountOfBreathe;
	WorkCountOfPressure workCountOfPressure;
	WorkAverageSpeedOfBreathe workAverageSpeedOfBreathe;
	WorkCalculateAccuracyPositionOfPressure workCalculateAccuracyPositionOfPressure;
	WorkCalculateOverallPerformance workCalculateOverallPerformance;
	WorkOverallPerformanceAmountOfBreathe workOverallPerformanceAmountOfBreathe;
	WorkOverallPerformanceCCF workOverallPerformanceCCF;
	WorkOverallPerformanceCountOfPressure workOverallPerformanceCountOfPressure;
	WorkOverallPerformanceDepthOfPressure workOverallPerformanceDepthOfPressure;
	WorkOverallPerformancePositionOfPressure workOverallPerformancePositionOfPressure;
	WorkOverallPerformanceRecoil workOverallPerformanceRecoil;
	WorkOverallPerformanceSpeedOfBreathe workOverallPerformanceSpeedOfBreathe;
	WorkOverallPerformanceSpeedOfPressure workOverallPerformanceSpeedOfPressure;
	WorkSelectAverageDepthOfPressure workSelectAverageDepthOfPressure;
	WorkSelectAverageSpeedOfPressure workSelectAverageSpeedOfPressure;
	WorkSelectAvgAmountOfBreathe workSelectAvgAmountOfBreathe;
	WorkSelectAvgHandsOfTIme workSelectAvgHandsOfTIme;
	WorkSelectRateCCF workSelectRateCCF;
	WorkSelectTotalTrainingTime workSelectTotalTrainingTime;
	WorkSendCycleReport workSendCycleReport;
	WorkSelectDetailedResultInCycle workSelectDetailedResultInCycle;
	/**
	 * This field has exactly the same spelling as its type. Java resolves a simple name to a
	 * variable before a type, so later uses of this identifier, such as .doWork() and
	 * .getListWeight(), call the instance on this field and not a static method.
	 */
	WorkOverallPerformanceAmountOfBreatheByCycle WorkOverallPerformanceAmountOfBreatheByCycle;
	WorkOverallPerformanceCCFByCycle workOverallPerformanceCCFByCycle;
	WorkOverallPerformanceCountOfPressureByCycle workOverallPerformanceCountOfPressureByCycle;
	WorkOverallPerformanceDepthOfPressureByCycle workOverallPerformanceDepthOfPressureByCycle;
	WorkOverallPerformancePositionOfPressureByCycle workOverallPerformancePositionOfPressureByCycle;
	WorkOverallPerformanceRecoilByCycle workOverallPerformanceRecoilByCycle;
	WorkOverallPerformanceSpeedOfBreatheByCycle workOverallPerformanceSpeedOfBreatheByCycle;
	WorkOverallPerformanceSpeedOfPressureByCycle workOverallPerformanceSpeedOfPressureByCycle;

	/**
	 * Supplies the recorded AED events that fill the checklist rows at the end of the sheet.
	 */
	WorkSelectAED workSelectAED;

	/**
	 * The same UserInfo is passed to every worker, so all of them query the same user and session.
	 */
	UserInfo userInfo;

	/**
	 * Holds the reference returned by the singleton when the object is constructed, and it is
	 * passed to WorkCalculateOverallPerformance. Whatever the manager holds at construction time
	 * is what gets scored.
	 */
	OverallPerformance[] overallPerformance;
	/**
	 * Taken from the same singleton at construction time and passed only to
	 * WorkSelectDetailedResultInCycle.
	 */
	OverallDetailedByCycle []overallDetailedByCycleParam;

	/**
	 * userInfo must be non-null, because its worker report class is read for the superclass call
	 * before anything else runs.
	 */
	public WorkMakeShareExcel(UserInfo userInfo) {
		super(userInfo.getWorkerReportClass());
		this.userInfo = userInfo;
		overallPerformance = OverallPerformanceMgr.getInstance().getOverall();
		overallDetailedByCycleParam = OverallPerformanceMgr.getInstance().getOverallDetailedByCycleParam();
	}


	/**
	 * Creates each worker, then runs its doWork straight away in sequence. By the time makeExcel
	 * is called at the end, every getter it reads has a computed result behind it.
	 */
	@Override
	public void doSynchWork() {
		workSelectTotalTrainingTime = new WorkSelectTotalTrainingTime(userInfo);
		workSelectTotalTrainingTime.doWork();

		workSendCycleReport = new WorkSendCycleReport(userInfo);
		workSendCycleReport.doWork();

		workCalculateOverallPerformance = new WorkCalculateOverallPerformance(userInfo, overallPerformance);
		workCalculateOverallPerformance.doWork();

		workCountOfPressure = new WorkCountOfPressure(userInfo);
		workCountOfPressure.doWork();

		workSelectAverageSpeedOfPressure = new WorkSelectAverageSpeedOfPressure(userInfo);
		workSelectAverageSpeedOfPressure.doWork();

		workSelectAverageDepthOfPressure = new WorkSelectAverageDepthOfPressure(userInfo);
		workSelectAverageDepthOfPressure.doWork();

		workSelectRateCCF = new WorkSelectRateCCF(userInfo);
		workSelectRateCCF.doWork();

		workSelectAvgHandsOfTIme = new WorkSelectAvgHandsOfTIme(userInfo);
		workSelectAvgHandsOfTIme.doWork();

		workCalculateAccuracyPositionOfPressure = new WorkCalculateAccuracyPositionOfPressure(userInfo);
		workCalculateAccuracyPositionOfPressure.doWork();

		workCountOfBreathe = new WorkCountOfBreathe(userInfo);
		workCountOfBreathe.doWork();

		workSelectAvgAmountOfBreathe = new WorkSelectAvgAmountOfBreathe(userInfo);
		workSelectAvgAmountOfBreathe.doWork();

		workAverageSpeedOfBreathe = new WorkAverageSpeedOfBreathe(userInfo);
		workAverageSpeedOfBreathe.doWork();

		workOverallPerformanceAmountOfBreathe = new WorkOverallPerformanceAmountOfBreathe(userInfo);
		workOverallPerformanceAmountOfBreathe.doWork();

		workOverallPerformanceCCF = new WorkOverallPerformanceCCF(userInfo);
		workOverallPerformanceCCF.doWork();

		workOverallPerformanceCountOfPressure = new WorkOverallPerformanceCountOfPressure(userInfo);
		workOverallPerformanceCountOfPressure.doWork();

		workOverallPerformanceDepthOfPressure = new WorkOverallPerformanceDepthOfPressure(userInfo);
		workOverallPerformanceDepthOfPressure.doWork();

		workOverallPerformancePositionOfPressure = new WorkOverallPerformancePositionOfPressure(userInfo);
		workOverallPerformancePositionOfPressure.doWork();

		workOverallPerformanceRecoil = new WorkOverallPerformanceRecoil(userInfo);
		workOverallPerformanceRecoil.doWork();

		workOverallPerformanceSpeedOfBreathe = new WorkOverallPerformanceSpeedOfBreathe(userInfo);
		workOverallPerformanceSpeedOfBreathe.doWork();

		workOverallPerformanceSpeedOfPressure = new WorkOverallPerformanceSpeedOfPressure(userInfo);
		workOverallPerformanceSpeedOfPressure.doWork();

		// by cycle
		workSelectDetailedResultInCycle = new WorkSelectDetailedResultInCycle(userInfo, overallDetailedByCycleParam);
		workSelectDetailedResultInCycle.doWork();

		// Both names here refer to the field, as explained at its declaration. The right-hand side
		// of this assignment is the constructor of the type.
		WorkOverallPerformanceAmountOfBreatheByCycle = new WorkOverallPerformanceAmountOfBreatheByCycle(userInfo);
		WorkOverallPerformanceAmountOfBreatheByCycle.doWork();

		workOverallPerformanceCCFByCycle = new WorkOverallPerformanceCCFByCycle(userInfo);
		workOverallPerformanceCCFByCycle.doWork();

		workOverallPerformanceCountOfPressureByCycle = new WorkOverallPerformanceCountOfPressureByCycle(userInfo);
		workOverallPerformanceCountOfPressureByCycle.doWork();

		workOverallPerformanceDepthOfPressureByCycle = new WorkOverallPerformanceDepthOfPressureByCycle(userInfo);
		workOverallPerformanceDepthOfPressureByCycle.doWork();

		workOverallPerformancePositionOfPressureByCycle = new WorkOverallPerformancePositionOfPressureByCycle(userInfo);
		workOverallPerformancePositionOfPressureByCycle.doWork();

		workOverallPerformanceRecoilByCycle = new WorkOverallPerformanceRecoilByCycle(userInfo);
		workOverallPerformanceRecoilByCycle.doWork();

		workOverallPerformanceSpeedOfBreatheByCycle = new WorkOverallPerformanceSpeedOfBreatheByCycle(userInfo);
		workOverallPerformanceSpeedOfBreatheByCycle.doWork();

		workOverallPerformanceSpeedOfPressureByCycle = new WorkOverallPerformanceSpeedOfPressureByCycle(userInfo);
		workOverallPerformanceSpeedOfPressureByCycle.doWork();


		// Loads the AED event list last. makeExcel reads it only for the checklist rows that close
		// the sheet.
		workSelectAED = new WorkSelectAED(userInfo);
		workSelectAED.doWork();

		// Must stay after every doWork above, because makeExcel reads results from all of the
		// workers.
		makeExcel();
	}

	/**
	 * Writes one sheet at the fixed path FileMgr.SHARE_EXCEL_FILE, so each run replaces the
	 * previous report. Column 0 holds the row key and column 1 holds the value. Columns 2 and 3,
	 * and sometimes more, carry the triple, per-cycle or shock-time values. All values are written
	 * as text Labels, not numeric cells.
	 */
	private void makeExcel() {

		MoaMoaApplication.getContext();
		String fileName = FileMgr.SHARE_EXCEL_FILE;
		File file = new File(fileName);

		try {
			// The workbook stays in memory until write() near the end of this method. An exception
			// before that point means the sheet content is never written out.
			WritableWorkbook workbook = Workbook.createWorkbook(file);
			// The new sheet is created at index 0 and then fetched back by that index to get a
			// writable handle.
			workbook.createSheet("sheet1", 0);
			WritableSheet sheet1 = workbook.getSheet(0);

			// Widens the key column to 30 characters so long keys such as S_COMPRESSION_RATE fit.
			sheet1.setColumnView(0, 30);

			int row = 0;
			int column = 0;
			MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
			// The menu string must contain at least three "/"-separated parts. Fewer parts throw
			// an index exception, which the catch below swallows, so no report is written. For
			// example, "A/B/C" puts A, B and C in columns 0 to 2 of row 0.
			String temp = mainMenu.getSubMenuString();

			sheet1.addCell(new Label(0, row, temp.split("/")[0]));
			sheet1.addCell(new Label(1, row, temp.split("/")[1]));
			sheet1.addCell(new Label(2, row, temp.split("/")[2]));
			row++;
			sheet1.addCell(new Label(column, row, "CSV_VERSION"));
			sheet1.addCell(new Label(1, row, BraydenUtils.CSV_VERSION));
			row++;

			// Date and time use the default time zone to show wall-clock start time. The mm:ss
			// formatter is set to UTC so a millisecond duration prints with no zone offset. For
			// example, 95000 ms gives "01:35". Durations of an hour or more lose the hour part:
			// 3700000 ms gives "01:40".
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd");
			SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
			SimpleDateFormat sdfCprTime = new SimpleDateFormat("mm:ss");
			sdfCprTime.setTimeZone(TimeZone.getTimeZone("UTC"));
			// This Date is reused further down to format the total training time, after the start
			// date and time strings have been taken from it.
			Date date_ = new Date();
			date_.setTime(userInfo.getTrainingStartTimeInMili());
			String date = sdfDate.format(date_);
			String time = sdfTime.format(date_);

			sheet1.addCell(new Label(column, row, "DATE"));
			sheet1.addCell(new Label(1, row, date));
			row++;
			sheet1.addCell(new Label(column, row, "TIME"));
			sheet1.addCell(new Label(1, row, time));
			row++;

			// Empty strings are the defaults when there is no UserVO, so the NAME, E_MAIL and
			// COMMENT rows are still written.
			String name = "";
			String email = "";
			String comment = "";
			UserVO userVO = userInfo.getUserVo();
			if (userVO != null) {
				name = userVO.getName();
				email = userVO.getEmail();
				comment = userVO.getComment();
			}

			sheet1.addCell(new Label(0, row, "NAME"));
			sheet1.addCell(new Label(1, row, name));
			row++;
			sheet1.addCell(new Label(0, row, "E_MAIL"));
			sheet1.addCell(new Label(1, row, email));
			row++;
			sheet1.addCell(new Label(0, row, "COMMENT"));
			sheet1.addCell(new Label(1, row, comment));
			row++;
			sheet1.addCell(new Label(0, row, "OVERALL"));
			// Concatenating with "" turns each result into a Label string. The same pattern is
			// used for every numeric value below.
			sheet1.addCell(new Label(1, row, "" + workCalculateOverallPerformance.getOverallPerformanceValue()));
			row++;

			sheet1.addCell(new Label(0, row, "CPR_EVENT_TIME"));
			// Treats the total training time as a duration from the epoch, so the UTC mm:ss
			// formatter prints elapsed minutes and seconds.
			date_.setTime(workSelectTotalTrainingTime.getTotalTrainingTime());
			String cprTime = sdfCprTime.format(date_);
			sheet1.addCell(new Label(1, row, cprTime));

			row++;
			sheet1.addCell(new Label(0, row, "S_CYCLE"));
			sheet1.addCell(new Label(1, row, "" + workSendCycleReport.getCountOfCycle()));
			row++;
			sheet1.addCell(new Label(0, row, "S_COMPRESSION"));
			sheet1.addCell(new Label(1, row, "" + workCountOfPressure.getCountOfPressure()));
			row++;
			sheet1.addCell(new Label(0, row, "S_COMPRESSION_RATE"));
			sheet1.addCell(new Label(1, row, "" + workSelectAverageSpeedOfPressure.getAverageSpeedOfPressure()));
			row++;
			sheet1.addCell(new Label(0, row, "S_COMPRESSION_DEPTH"));

			// The raw average depth goes through BraydenUnitConverter before it is written. The
			// float is printed with Java's default float-to-string form.
			float f_depthOfPressure = BraydenUnitConverter.getCmFromDepthOfPressure(workSelectAverageDepthOfPressure.getAverageDepthOfPressure());
			sheet1.addCell(new Label(1, row, "" + f_depthOfPressure));

			row++;
			sheet1.addCell(new Label(0, row, "S_CCF"));
			sheet1.addCell(new Label(1, row, "" + workSelectRateCCF.getCCF()));
			row++;
			sheet1.addCell(new Label(0, row, "S_HANDS_OFF_TIME"));
			// The value is scaled down by 1000 before writing. If the getter returns an integer
			// type, the fraction is dropped, so 2500 becomes 2.
			sheet1.addCell(new Label(1, row, "" + (workSelectAvgHandsOfTIme.getHandsOfTime() / 1000)));
			row++;
			sheet1.addCell(new Label(0, row, "S_HAND_POSITION"));
			// The int cast truncates toward zero, so 87.9 is written as 87.
			sheet1.addCell(new Label(1, row, "" + (int) workCalculateAccuracyPositionOfPressure.getAccuracyPostionOfPressure()));

			row++;
			sheet1.addCell(new Label(0, row, "S_VENTILATION"));
			sheet1.addCell(new Label(1, row, "" + workCountOfBreathe.getCountOfBreathe()));
			row++;
			sheet1.addCell(new Label(0, row, "S_VENTILATION_VOLUME"));
			// The converter returns an int, so the volume is written without decimals.
			int amountOfBreathe = BraydenUnitConverter.getMlFromAmountOfBreathe(workSelectAvgAmountOfBreathe.getAmountOfBreathe());
			sheet1.addCell(new Label(1, row, "" + amountOfBreathe));
			row++;
			sheet1.addCell(new Label(0, row, "S_VENTILATION_SPEED"));

			// Dividing by 1000.0f keeps the fraction. "%.1f" rounds half up, so 1250 becomes 1.25
			// and then "1.3". String.format uses the default locale, which can make the decimal
			// separator a comma.
			float speedOfBreath = workAverageSpeedOfBreathe.getAverageSpeedOfBreathe() / 1000.0f;
			sheet1.addCell(new Label(1, row, String.format("%.1f", speedOfBreath)));

			// shortage / normal / heavily in columns 1..3
			row++;
			sheet1.addCell(new Label(0, row, "M_COMPRESSION_DEPTH"));
			// One variable is reused for every M_ row. The same WeightAndRate objects are read
			// again in the C_ rows for their overall weight.
			WeightAndRate weightAndRate = workOverallPerformanceDepthOfPressure.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getShortage()));
			sheet1.addCell(new Label(2, row, "" + weightAndRate.getNormal()));
			sheet1.addCell(new Label(3, row, "" + weightAndRate.getHeavily()));

			row++;
			sheet1.addCell(new Label(0, row, "M_COMPRESSION_RELEASE"));
			weightAndRate = workOverallPerformanceRecoil.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getShortage()));
			sheet1.addCell(new Label(2, row, "" + weightAndRate.getNormal()));
			sheet1.addCell(new Label(3, row, "" + weightAndRate.getHeavily()));

			row++;
			sheet1.addCell(new Label(0, row, "M_COMPRESSION_RATE"));
			weightAndRate = workOverallPerformanceSpeedOfPressure.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getShortage()));
			sheet1.addCell(new Label(2, row, "" + weightAndRate.getNormal()));
			sheet1.addCell(new Label(3, row, "" + weightAndRate.getHeavily()));

			row++;
			sheet1.addCell(new Label(0, row, "M_CCF"));
			weightAndRate = workOverallPerformanceCCF.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getShortage()));
			sheet1.addCell(new Label(2, row, "" + weightAndRate.getNormal()));
			sheet1.addCell(new Label(3, row, "" + weightAndRate.getHeavily()));

			row++;
			sheet1.addCell(new Label(0, row, "M_HAND_POSITION"));
			weightAndRate = workOverallPerformancePositionOfPressure.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getShortage()));
			sheet1.addCell(new Label(2, row, "" + weightAndRate.getNormal()));
			sheet1.addCell(new Label(3, row, "" + weightAndRate.getHeavily()));

			row++;
			sheet1.addCell(new Label(0, row, "M_NO_OF_COMPRESSION"));
			weightAndRate = workOverallPerformanceCountOfPressure.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getShortage()));
			sheet1.addCell(new Label(2, row, "" + weightAndRate.getNormal()));
			sheet1.addCell(new Label(3, row, "" + weightAndRate.getHeavily()));

			row++;
			sheet1.addCell(new Label(0, row, "M_VENTILATION_VOLUME"));
			weightAndRate = workOverallPerformanceAmountOfBreathe.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getShortage()));
			sheet1.addCell(new Label(2, row, "" + weightAndRate.getNormal()));
			sheet1.addCell(new Label(3, row, "" + weightAndRate.getHeavily()));

			row++;
			sheet1.addCell(new Label(0, row, "M_VENTILATION_RATE"));
			weightAndRate = workOverallPerformanceSpeedOfBreathe.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getShortage()));
			sheet1.addCell(new Label(2, row, "" + weightAndRate.getNormal()));
			sheet1.addCell(new Label(3, row, "" + weightAndRate.getHeavily()));

			row++;
			// C_ rows put the overall weight from the whole-session worker in column 1. The
			// matching ByCycle worker's weights follow from column 2 on, one column per cycle.
			sheet1.addCell(new Label(0, row, "C_COMPRESSION_DEPTH"));
			weightAndRate = workOverallPerformanceDepthOfPressure.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getWeight()));
			// A session with no cycles gives an empty list, which leaves only columns 0 and 1 on
			// this row.
			addCellForByCycle(sheet1, row, workOverallPerformanceDepthOfPressureByCycle.getListWeight());

			row++;
			sheet1.addCell(new Label(0, row, "C_COMPRESSION_RELEASE"));
			weightAndRate = workOverallPerformanceRecoil.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getWeight()));
			addCellForByCycle(sheet1, row, workOverallPerformanceRecoilByCycle.getListWeight());

			row++;
			sheet1.addCell(new Label(0, row, "C_COMPRESSION_RATE"));
			weightAndRate = workOverallPerformanceSpeedOfPressure.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getWeight()));
			addCellForByCycle(sheet1, row, workOverallPerformanceSpeedOfPressureByCycle.getListWeight());

			row++;
			sheet1.addCell(new Label(0, row, "C_CCF"));
			weightAndRate = workOverallPerformanceCCF.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getWeight()));
			addCellForByCycle(sheet1, row, workOverallPerformanceCCFByCycle.getListWeight());

			row++;
			sheet1.addCell(new Label(0, row, "C_HAND_POSITION"));
			weightAndRate = workOverallPerformancePositionOfPressure.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getWeight()));
			addCellForByCycle(sheet1, row, workOverallPerformancePositionOfPressureByCycle.getListWeight());

			row++;
			sheet1.addCell(new Label(0, row, "C_NO_OF_COMPRESSION"));
			weightAndRate = workOverallPerformanceCountOfPressure.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getWeight()));
			addCellForByCycle(sheet1, row, workOverallPerformanceCountOfPressureByCycle.getListWeight());

			row++;
			sheet1.addCell(new Label(0, row, "C_VENTILATION_VOLUME"));
			weightAndRate = workOverallPerformanceAmountOfBreathe.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getWeight()));
			// Reads the field whose name matches its type, as noted at its declaration.
			addCellForByCycle(sheet1, row, WorkOverallPerformanceAmountOfBreatheByCycle.getListWeight());

			row++;
			sheet1.addCell(new Label(0, row, "C_VENTILATION_RATE"));
			weightAndRate = workOverallPerformanceSpeedOfBreathe.getWeightAndRate();
			sheet1.addCell(new Label(1, row, "" + weightAndRate.getWeight()));
			addCellForByCycle(sheet1, row, workOverallPerformanceSpeedOfBreatheByCycle.getListWeight());

			// Every checklist row below scans this same list. A step counts as done if any event
			// in it matches.
			List<AEDData> arrayAed = workSelectAED.getArrayAed();

			// preChecklist
			boolean hasAed = isPreCheckList(arrayAed);
			// This row is 1 only when all three pre-check steps appear in the list, in any order.
			// The three step rows that follow report each step on its own.
			row++; sheet1.addCell(new Label(0, row, "PRE_CHECK_LIST")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			hasAed = hasAed(arrayAed, AED.CHECK_RESPONSE);
			row++; sheet1.addCell(new Label(0, row, "PRE_CHECK_STEP1")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			hasAed = hasAed(arrayAed, AED.CALL_RESCUE);
			row++; sheet1.addCell(new Label(0, row, "PRE_CHECK_STEP2")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			hasAed = hasAed(arrayAed, AED.CHECK_BREATHE);
			row++; sheet1.addCell(new Label(0, row, "PRE_CHECK_STEP3")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			// use AED
			hasAed = isUseAed(arrayAed);
			// This row is 1 only when all five AED steps that follow are present. Any missing step
			// writes 0 here, even if the others are 1.
			row++; sheet1.addCell(new Label(0, row, "USE_AED")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			hasAed = hasAed(arrayAed, AED.TURN_ON);
			row++; sheet1.addCell(new Label(0, row, "TURN_AED_ON")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			hasAed = hasAed(arrayAed, AED.ATTACH_THE_PAD_CORRECTLY);
			row++; sheet1.addCell(new Label(0, row, "ATTACH_PADS")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			hasAed = hasAed(arrayAed, AED.DIRECT_PEOPLE_TO_DO_NOT_TOUCH_THE_PATIENT);
			row++; sheet1.addCell(new Label(0, row, "DONT_TOUCH")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			hasAed = hasAed(arrayAed, AED.SHOCK_DELIVER);
			// Collects every shock event so each one's time can be added after the flag on the
			// same row.
			List<AEDData> listShckDelivery = getListShockDelivery(arrayAed);
			row++; sheet1.addCell(new Label(0, row, "DELIVER_SHOCK")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));
			// Shock times go into columns 2 onward in list order. With no shock events, nothing is
			// added after column 1.
			addCellForShckDelivery(sheet1, row, listShckDelivery);

			hasAed = hasAed(arrayAed, AED.DO_CPR);
			row++; sheet1.addCell(new Label(0, row, "DO_CPR")); sheet1.addCell(new Label(1, row, (hasAed ? "1" : "0")));

			int nextRow = row + 1;

			// write() puts every added cell into the file. Close must come after it to finish the
			// workbook.
			workbook.write();
			workbook.close();

		} catch (Exception e) {
			// Any failure, whether a bad menu string, a write error or a null result, is printed
			// and swallowed. doSynchWork returns normally, so the caller gets no signal that the
			// report is missing.
			e.printStackTrace();
		}

	}

	/**
	 * Writes one weight per cycle into consecutive columns of the given row, starting at column 2
	 * to leave room for the key and the overall weight. A cell that fails to add is printed and
	 * skipped.
	 */
	private void addCellForByCycle(WritableSheet sheet, int row, List<CycleIndexAndWeight> listWeight) {
		int column = 2;
		for(CycleIndexAndWeight weight: listWeight) {
			try {
				// column++ is evaluated while the Label is built, before addCell can throw. A
				// failed cell therefore still uses up its column, and later cycles keep their
				// positions.
				sheet.addCell(new Label(column++, row, "" + weight.getWeight()));
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Formats each shock event time as mm:ss in UTC and writes the times from column 2 on, in list
	 * order. It uses the same duration formatting as CPR_EVENT_TIME, so an hour or more also loses
	 * its hour part here.
	 */
	private void addCellForShckDelivery(WritableSheet sheet, int row, List<AEDData> listWeight) {
		SimpleDateFormat sdfCprTime = new SimpleDateFormat("mm:ss");
		sdfCprTime.setTimeZone(TimeZone.getTimeZone("UTC"));
		int column = 2;
		for(AEDData weight: listWeight) {
			// A fresh Date is built for each event, so one entry's time does not carry over into
			// the next.
			Date date_ = new Date();
			date_.setTime(weight.getTime());
			String time = sdfCprTime.format(date_);
			try {
				sheet.addCell(new Label(column++, row, time));
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Compares each stored integer code with the enum constant's ordinal. The stored codes must
	 * follow the declaration order of AED, or the wrong step will match. The scan stops at the
	 * first match, and an empty list returns false.
	 */
	private boolean hasAed(List<AEDData> arrayAed, AED aed) {
		boolean ret = false;
		for(AEDData aedData: arrayAed) {
			if(aedData.getAed() == aed.ordinal()) {
				ret = true;
				break;
			}
		}
		return ret;

	}

	/**
	 * Keeps only SHOCK_DELIVER entries, in their original order, and returns a new list that is
	 * empty when none exist.
	 */
	private List<AEDData> getListShockDelivery(List<AEDData> arrayAed) {
		List<AEDData> retArrayAed = new ArrayList<AEDData>();
		for(AEDData aedData: arrayAed) {
			if(aedData.getAed() == AED.SHOCK_DELIVER.ordinal()) {
				retArrayAed.add(aedData);
			}
		}
		return retArrayAed;

	}

	/**
	 * Scans the whole list once, setting a flag for each of the three pre-check steps. Duplicates
	 * and order do not matter, but all three must appear at least once for a true result.
	 */
	private boolean isPreCheckList(List<AEDData> arrayAed) {
		boolean isCheckResponse = false;
		boolean isCallRescue = false;
		boolean isCheckBreathe = false;
		for(AEDData aedData: arrayAed) {
			if(aedData.getAed() == AED.CHECK_RESPONSE.ordinal()) {
				isCheckResponse = true;
			}
			if(aedData.getAed() == AED.CALL_RESCUE.ordinal()) {
				isCallRescue = true;
			}
			if(aedData.getAed() == AED.CHECK_BREATHE.ordinal()) {
				isCheckBreathe = true;
			}
		}

		return isCheckResponse && isCallRescue && isCheckBreathe;
	}

	/**
	 * Works like isPreCheckList, but over the five AED steps. One missing step makes the result
	 * false, and an empty list gives false.
	 */
	private boolean isUseAed(List<AEDData> arrayAed) {
		boolean isTurnOn = false;
		boolean isAttachPads = false;
		boolean isDontTouch = false;
		boolean isDeliverShock = false;
		boolean isDoCpr = false;

		for(AEDData aedData: arrayAed) {
			if(aedData.getAed() == AED.TURN_ON.ordinal()) {
				isTurnOn = true;
			}
			if(aedData.getAed() == AED.ATTACH_THE_PAD_CORRECTLY.ordinal()) {
				isAttachPads = true;
			}
			if(aedData.getAed() == AED.DIRECT_PEOPLE_TO_DO_NOT_TOUCH_THE_PATIENT.ordinal()) {
				isDontTouch = true;
			}
			if(aedData.getAed() == AED.SHOCK_DELIVER.ordinal()) {
				isDeliverShock = true;
			}
			if(aedData.getAed() == AED.DO_CPR.ordinal()) {
				isDoCpr = true;
			}
		}
		return isTurnOn && isAttachPads && isDontTouch && isDeliverShock && isDoCpr;
	}


}
