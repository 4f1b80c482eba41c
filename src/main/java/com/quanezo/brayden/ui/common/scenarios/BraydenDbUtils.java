/*
 * Static helpers move three kinds of training records between SQLite and lists of data objects:
 * respiration samples, QCPR scores and AED events. Each read method runs the caller's query
 * through DbManager.rawQuery and copies every cursor row into a new object by column position, so
 * the query must select its columns in exactly the order the setters are called. Each insert
 * method compiles the caller's INSERT once, stamps every record with the given user's id, binds
 * fields by parameter position, executes it per record and commits the whole list in one DbManager
 * transaction. The idx column is read back but not bound on insert.
 */
package com.quanezo.brayden.ui.common.scenarios;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.protocol.mannequin.QCPRData;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class BraydenDbUtils {

    /**
     * Expects thirty columns per row: idx, then the same twenty-nine fields
     * insertResparationRecord binds, in the same order. The three breathing-rate columns are read
     * as floats and the last two timestamps as longs; the rest are ints. An empty result gives an
     * empty list.
     */
    public static List<ResparationData> readResparationRecord(DbManager dbManager, String query) {

        List<ResparationData> listResparationData = new ArrayList<ResparationData>();
        Cursor cursorResparationData = dbManager.rawQuery(query);
        while(cursorResparationData.moveToNext()) {

            // The column counter restarts at zero for every row and each getter call advances it,
            // so adding, removing or reordering one setter shifts every later column.
            int i=0;
            ResparationData resparationData = new ResparationData();

            resparationData.setIdx(cursorResparationData.getInt(i++));
            resparationData.setUserId(cursorResparationData.getInt(i++));
            resparationData.setCycle(cursorResparationData.getInt(i++));
            resparationData.setCycleIndex(cursorResparationData.getInt(i++));
            resparationData.setPressure(cursorResparationData.getInt(i++));
            resparationData.setPressureIndex(cursorResparationData.getInt(i++));
            resparationData.setPressureDown(cursorResparationData.getInt(i++));
            resparationData.setPressureMin(cursorResparationData.getInt(i++));
            resparationData.setPressureMax(cursorResparationData.getInt(i++));
            resparationData.setCRate(cursorResparationData.getInt(i++));
            resparationData.setCRateMin(cursorResparationData.getInt(i++));
            resparationData.setCRateMax(cursorResparationData.getInt(i++));
            resparationData.setHandsOfTime(cursorResparationData.getInt(i++));
            resparationData.setStartThisActionOfTime(cursorResparationData.getInt(i++));
            resparationData.setEndThisActionOfTime(cursorResparationData.getInt(i++));
            resparationData.setBreathe(cursorResparationData.getInt(i++));
            resparationData.setBreatheIndex(cursorResparationData.getInt(i++));
            resparationData.setBreatheIndexByCycle(cursorResparationData.getInt(i++));
            resparationData.setBreatheUp(cursorResparationData.getInt(i++));
            resparationData.setBreatheMin(cursorResparationData.getInt(i++));
            resparationData.setBreatheMax(cursorResparationData.getInt(i++));
            resparationData.setBRate(cursorResparationData.getFloat(i++));
            resparationData.setBRateMin(cursorResparationData.getFloat(i++));
            resparationData.setBRateMax(cursorResparationData.getFloat(i++));
            resparationData.setBSpd(cursorResparationData.getInt(i++));
            resparationData.setSeq(cursorResparationData.getInt(i++));
            resparationData.setPosition(cursorResparationData.getInt(i++));
            resparationData.setIsSample(cursorResparationData.getInt(i++));
            resparationData.setTrainingStartTime(cursorResparationData.getLong(i++));
            resparationData.setTime(cursorResparationData.getLong(i++));

            listResparationData.add(resparationData);

        }
        if(cursorResparationData != null)
            cursorResparationData.close();

        return listResparationData;
    }

    /**
     * A null list does nothing and opens no transaction. Each record's user id is overwritten with
     * userInfo's before binding, so the caller's objects change too. insertSql needs twenty-nine
     * placeholders in the bind order below, matching readResparationRecord's columns after idx.
     */
    public static void insertResparationRecord(DbManager dbManager, String insertSql, UserInfo userInfo, List<ResparationData> listResparationData) {
        MoaMoaApplication.getContext();
        if(listResparationData != null) {
            dbManager.beginTransaction();
            // Compiled once and reused for every record; every parameter is rebound on each pass,
            // so no value carries over from the previous record.
            SQLiteStatement statement = dbManager.getDbObject().compileStatement(insertSql);

            for(ResparationData resparationData : listResparationData) {
                resparationData.setUserId(userInfo.getUserId());
                // SQLiteStatement parameters are 1-based, unlike the 0-based cursor columns used
                // by the read methods.
                int i=1;
                statement.bindLong(i++, resparationData.getUserId());
                statement.bindLong(i++, resparationData.getCycle());
                statement.bindLong(i++, resparationData.getCycleIndex());
                statement.bindLong(i++, resparationData.getPressure());
                statement.bindLong(i++, resparationData.getPressureIndex());
                statement.bindLong(i++, resparationData.getPressureDown());
                statement.bindLong(i++, resparationData.getPressureMin());
                statement.bindLong(i++, resparationData.getPressureMax());
                statement.bindLong(i++, resparationData.getCRate());
                statement.bindLong(i++, resparationData.getCRateMin());
                statement.bindLong(i++, resparationData.getCRateMax());
                statement.bindLong(i++, resparationData.getHandsOfTime());
                statement.bindLong(i++, resparationData.getStartThisActionOfTime());
                statement.bindLong(i++, resparationData.getEndThisActionOfTime());
                statement.bindLong(i++, resparationData.getBreathe());
                statement.bindLong(i++, resparationData.getBreatheIndex());
                statement.bindLong(i++, resparationData.getBreatheIndexByCycle());
                statement.bindLong(i++, resparationData.getBreatheUp());
                statement.bindLong(i++, resparationData.getBreatheMin());
                statement.bindLong(i++, resparationData.getBreatheMax());
                // The breathing rates are floats and go in through bindDouble; every other field,
                // including the long timestamps, uses bindLong.
                statement.bindDouble(i++, resparationData.getBRate());
                statement.bindDouble(i++, resparationData.getBRateMin());
                statement.bindDouble(i++, resparationData.getBRateMax());
               
                statement.bindLong(i++, resparationData.getBSpd());
                statement.bindLong(i++, resparationData.getSeq());
                statement.bindLong(i++, resparationData.getPosition());
                statement.bindLong(i++, resparationData.getIsSample());
                statement.bindLong(i++, resparationData.getTrainingStartTime());
                statement.bindLong(i++, resparationData.getTime());

                // Runs the INSERT for this record inside the transaction opened above.
                statement.execute();
            }
            statement.close();
            // The transaction is marked successful only after every record has executed and is
            // then ended, so the list is committed as one batch.
            dbManager.setTransactionSuccessful();
            dbManager.endTransaction();
        }
    }

    /**
     * Expects fourteen columns: idx, user id, training start time as long, then time and the score
     * columns as ints, with qoc, qov and qcpr read as floats. The order must match
     * insertQcprRecord's bind order after idx.
     */
    public static List<QCPRData> readQcprRecord(DbManager dbManager, String query) {

        List<QCPRData> listQCPRData = new ArrayList<QCPRData>();
        Cursor cursorQcprData = dbManager.rawQuery(query);
        while(cursorQcprData.moveToNext()) {

            int i=0;
            QCPRData qcprData = new QCPRData();

            qcprData.setIdx(cursorQcprData.getInt(i++));
            qcprData.setUserId(cursorQcprData.getInt(i++));
            qcprData.setTrainingStartTime(cursorQcprData.getLong(i++));
            qcprData.setTime(cursorQcprData.getInt(i++));
            qcprData.setScorePressureDepth(cursorQcprData.getInt(i++));
            qcprData.setScoreCRate(cursorQcprData.getInt(i++));
            qcprData.setScoreRecoil(cursorQcprData.getInt(i++));
            qcprData.setScorePosition(cursorQcprData.getInt(i++));
            qcprData.setScoreHandsOffTime(cursorQcprData.getInt(i++));
            qcprData.setQoc(cursorQcprData.getFloat(i++));
            qcprData.setScoreBreathe(cursorQcprData.getInt(i++));
            qcprData.setScoreBRate(cursorQcprData.getInt(i++));
            qcprData.setQov(cursorQcprData.getFloat(i++));
            qcprData.setQcpr(cursorQcprData.getFloat(i++));



            listQCPRData.add(qcprData);
        }

        if(cursorQcprData != null)
            cursorQcprData.close();

        return listQCPRData;
    }

    /**
     * Same flow as insertResparationRecord with thirteen placeholders, but there is no null check,
     * so listQCPRData must not be null.
     */
    public static void insertQcprRecord(DbManager dbManager, String insertSql, UserInfo userInfo, List<QCPRData> listQCPRData) {
        dbManager.beginTransaction();
        SQLiteStatement statement = dbManager.getDbObject().compileStatement(insertSql);

        for(QCPRData qcprData : listQCPRData) {
            qcprData.setUserId(userInfo.getUserId());
            int i=1;
             statement.bindLong(i++, qcprData.getUserId());
            statement.bindLong(i++, qcprData.getTrainingStartTime());
            statement.bindLong(i++, qcprData.getTime());
            statement.bindLong(i++, qcprData.getScorePressureDepth());
            statement.bindLong(i++, qcprData.getScoreCRate());
            statement.bindLong(i++, qcprData.getScoreRecoil());
            statement.bindLong(i++, qcprData.getScorePosition());
            statement.bindLong(i++, qcprData.getScoreHandsOffTime());
            // qoc, qov and qcpr are the float values and go through bindDouble.
            statement.bindDouble(i++, qcprData.getQoc());
            statement.bindLong(i++, qcprData.getScoreBreathe());
            statement.bindLong(i++, qcprData.getScoreBRate());
            statement.bindDouble(i++, qcprData.getQov());
            statement.bindDouble(i++, qcprData.getQcpr());
           

            statement.execute();

        }
        statement.close();
        dbManager.setTransactionSuccessful();
        dbManager.endTransaction();
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Aed code
    public static List<AEDData> readAedRecord(DbManager dbManager, String query) {

        // AED rows carry five columns: idx, user id, training start time, time and the aed value.
        List<AEDData> listQCPRData = new ArrayList<AEDData>();
        Cursor cursorQcprData = dbManager.rawQuery(query);

        while(cursorQcprData.moveToNext()) {

            int i=0;
            AEDData qcprData = new AEDData();

            qcprData.setIdx(cursorQcprData.getInt(i++));
            qcprData.setUserId(cursorQcprData.getInt(i++));
            qcprData.setTrainingStartTime(cursorQcprData.getLong(i++));
            qcprData.setTime(cursorQcprData.getLong(i++));
            qcprData.setAed(cursorQcprData.getInt(i++));

            listQCPRData.add(qcprData);
        }

        if(cursorQcprData != null)
            cursorQcprData.close();

        return listQCPRData;
    }

    /**
     * Binds four placeholders in order: user id, training start time, time and aed, after stamping
     * each record with userInfo's id. Like insertQcprRecord, it requires a non-null list.
     */
    public static void insertAedRecord(DbManager dbManager, String insertSql, UserInfo userInfo, List<AEDData> listAEDData) {
        dbManager.beginTransaction();
        SQLiteStatement statement = dbManager.getDbObject().compileStatement(insertSql);

        for(AEDData aedData : listAEDData) {
            aedData.setUserId(userInfo.getUserId());

                    int i=1;
            statement.bindLong(i++, aedData.getUserId());
            statement.bindLong(i++, aedData.getTrainingStartTime());
            statement.bindLong(i++, aedData.getTime());
            statement.bindLong(i++, aedData.getAed());

            statement.execute();
        }
        statement.close();
        dbManager.setTransactionSuccessful();
        dbManager.endTransaction();
    }

}
