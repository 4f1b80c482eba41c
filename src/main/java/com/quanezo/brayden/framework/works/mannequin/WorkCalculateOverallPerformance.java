/*
 * Computes one weighted score from an array of OverallPerformance items and picks up to three
 * feedback strings to go with it. doSynchWork runs each item's query work to fill in its weight
 * and WeightAndRate. It multiplies that weight by a multiplier chosen for the training kind and
 * adds the product to overallPerformanceValue, counting only the items that fit the pressure and
 * breathe flags set in MainMenu. makeComment then picks one of three comment builders from the
 * same flags. Each builder sorts the items from high to low, takes a preferred item for comment1
 * by weight band, and passes the two lowest-sorted items to a helper that sets comment2 and
 * comment3 from their shortage and heavily counts. The helpers read the setting and
 * mannequinCalibration fields that doSynchWork assigns, so the getters give meaningful results
 * only after doSynchWork has run.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.WeightAndRate;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.BraydenUnitConverter;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance holds one evaluation: the inputs given to the constructor, plus the score and
 * comments that doSynchWork writes into its fields for the getters to return.
 */
public class WorkCalculateOverallPerformance extends WorkWithSynch {
    private static String TAG = WorkCalculateOverallPerformance.class.getSimpleName();

    UserInfo userInfo;
    Setting setting;
    /**
     * The constructor keeps the caller's array as given, and getOverallPerformance returns the
     * same reference, so the weights and WeightAndRate values set in doSynchWork are visible
     * through every holder of that array.
     */
    OverallPerformance[] overallPerformance;
    /**
     * Raw float sum of weight times multiplier. It is reset to zero at the start of doSynchWork,
     * so running the work again rebuilds the score instead of adding to it.
     */
    float overallPerformanceValue;
    /**
     * Loaded by MAC address in doSynchWork. The depth and breath-amount comment helpers read its X
     * and Y values to fill in the range shown in the "normal" messages.
     */
    MannequinCalibration mannequinCalibration;
    /**
     * MAC address taken from the user info and used as the key to look up the mannequin
     * calibration.
     */
    String address;

    /**
     * The comments start empty and stay empty when no branch sets them. For example, comment2 and
     * comment3 stay "" when the raw score is exactly 100, and comment1 stays "" when the chosen
     * item's id matches none of the cases.
     */
    String comment1 = "";
    String comment2 = "";
    String comment3 = "";

    /**
     * Passes the user's worker report class to the base class and keeps the MAC address, the user
     * info and the item array for doSynchWork to use.
     */
    public WorkCalculateOverallPerformance(UserInfo userInfo, OverallPerformance[] overallPerformance) {
        super(userInfo.getWorkerReportClass());
        this.address = userInfo.getMac();
        this.userInfo = userInfo;
        this.overallPerformance = overallPerformance;
    }

    /**
     * Fills in each item's weight, builds the weighted sum, and then builds the comments, which
     * depend on that sum and on the fields set here.
     */
    @Override
    public void doSynchWork() {
        Context context = MoaMoaApplication.getContext();
        UartMgr uartMgr = UartMgr.getInstance(context);
        DbManager db = DbManager.getInstanceInFile(context, userInfo.getDbId());
        MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(context, address);

        // Must be assigned before makeComment runs, because the depth and breath-amount helpers
        // format their messages from this calibration.
        mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);

        MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
        setting = Setting.getInstance(From.FROM_AUTO);
        // Reset so that a second run does not add to the previous total.
        overallPerformanceValue = 0f;
        for (OverallPerformance _overall : overallPerformance) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("user_id", userInfo.getUserId());

            // Each item names the Work class that computes its own result.
            Class classWork = _overall.getQueryWork();
            Work work = null;

            try {
                // Reflection needs the class to declare a constructor that takes exactly one
                // UserInfo. If any exception occurs it is only printed and work stays null, so the
                // doWork call below then throws a NullPointerException.
                work = (Work) classWork.getDeclaredConstructor(UserInfo.class).newInstance(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // doWork is called directly on this thread, and its WeightAndRate is read straight
            // after. The score therefore relies on doWork having stored its result before it
            // returns.
            work.doWork();
            // The query class must be a WorkOverallPerformance, or this cast throws a
            // ClassCastException.
            WorkOverallPerformance workOverallPerformance = (WorkOverallPerformance) work;

            WeightAndRate weightAndRate = workOverallPerformance.getWeightAndRate();
            // Copying the weight onto the item matters because the comment builders sort by the
            // item and check its getWeight against the 50 and 90 bands.
            _overall.setWeight(weightAndRate.getWeight());
            _overall.setWeightAndRate(weightAndRate);

            float weightByKindOfTraining;

            // The base multiplier depends on the lay or pro setting. The two checks below can
            // replace it with a multiplier for a single training kind.
            if (setting.isLay()) {
                weightByKindOfTraining = _overall.getLayWeight();
            } else {
                weightByKindOfTraining = _overall.getProWeight();
            }

            // A chest or breathe multiplier of -1 means the item has none, so the lay or pro
            // multiplier is kept. For example, with pressure on, breathe off and a chestWeight of
            // 0.3, the multiplier becomes 0.3 whatever the lay setting is.
            if (mainMenu.isEnablePressure() && !mainMenu.isEnableBreathe() && _overall.getChestWeight() != -1) {
                weightByKindOfTraining = _overall.getChestWeight();
            }

            if (!mainMenu.isEnablePressure() && mainMenu.isEnableBreathe() && _overall.getBreatheWeight() != -1) {
                weightByKindOfTraining = _overall.getBreatheWeight();
            }
            
            // In pressure-only mode, only the five pressure-related ids add to the score. For
            // example, speed_of_pressure with weight 80 and multiplier 0.25 adds 20, while
            // amount_of_breathe adds nothing.
            if (mainMenu.isEnablePressure() && !mainMenu.isEnableBreathe()) {
                switch (_overall.getId()) {
                    case R.id.position_of_pressure:
                    case R.id.speed_of_pressure:
                    case R.id.depth_of_pressure:
                    case R.id.recoil:
                    case R.id.ccf:
                        overallPerformanceValue += (_overall.getWeight() * weightByKindOfTraining);
                        break;

                    default:
                        break;
                }
            } else if (!mainMenu.isEnablePressure() && mainMenu.isEnableBreathe()) {
                switch (_overall.getId()) {
                    case R.id.amount_of_breathe:
                    case R.id.speed_of_breathe:
                        overallPerformanceValue += (_overall.getWeight() * weightByKindOfTraining);
                        break;

                    default:
                        break;
                }
            } else {
                overallPerformanceValue += (_overall.getWeight() * weightByKindOfTraining);
            }
        }

        // The comments are built after the loop because each builder compares the finished sum
        // with 100.
        makeComment();
    }

    public String getAddress() {
        return address;
    }

    public OverallPerformance[] getOverallPerformance() {
        return overallPerformance;
    }

    /**
     * Math.round on a float rounds half up, so 84.5 gives 85 and 84.49 gives 84. The comment
     * builders test the unrounded float, so a raw 99.6 reports 100 here but still gets the
     * below-100 comments.
     */
    public int getOverallPerformanceValue() {
        return Math.round(overallPerformanceValue);
    }

    public String getComment1() {
        return comment1;
    }

    public String getComment2() {
        return comment2;
    }

    public String getComment3() {
        return comment3;
    }

    /**
     * Uses the same MainMenu flag test as the accumulation loop, so the comment set matches the
     * items that were scored.
     */
    private void makeComment() {
        MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
        if (mainMenu.isEnablePressure() && !mainMenu.isEnableBreathe()) {
            makeCommentsPressure();
        } else if (!mainMenu.isEnablePressure() && mainMenu.isEnableBreathe()) {
            makeCommentsBreathe();
        } else {
            makeComments();
        }
    }

    /**
     * Builds the comments for combined or unrestricted training. It needs at least three items,
     * because one may be removed and two more are then read from the end of the list.
     */
    private void makeComments() {
        Context context = MoaMoaApplication.getContext();

        // Works on a copy, so removing items does not change the shared array.
        List<OverallPerformance> listOverallPerformance = new ArrayList<OverallPerformance>(Arrays.asList(overallPerformance));

        // Collections.sort is stable, so shuffling first puts equal items in a random order. Ties
        // therefore decide first, second and third differently from one run to the next.
        Collections.shuffle(listOverallPerformance);
        // Reverses the natural ordering of OverallPerformance, so items that compare greater come
        // first and the lowest end up at the tail.
        Comparator cmp = Collections.reverseOrder();
        Collections.sort(listOverallPerformance, cmp);

        // This is an exact float comparison: only a sum of exactly 100 gets the full-marks
        // comment.
        if (overallPerformanceValue != 100) {

            List<OverallPerformance> listRmoveOverallPerformance = new ArrayList<OverallPerformance>();

            OverallPerformance firstOverallPerformance = listOverallPerformance.get(0);
            boolean found = false;
            // Walks the list from the highest-sorted item and stops at the first one with one of
            // the five listed ids. That item is removed so it cannot also become the second or
            // third comment. If none match, the head of the list is used and is not removed.
            for (int i = 0; i < listOverallPerformance.size(); i++) {
                OverallPerformance _ovarall = listOverallPerformance.get(i);

                switch (_ovarall.getId()) {
                    case R.id.amount_of_breathe:
                    case R.id.speed_of_pressure:
                    case R.id.depth_of_pressure:
                    case R.id.recoil:
                    case R.id.ccf:
                        firstOverallPerformance = _ovarall;
                        listRmoveOverallPerformance.add(_ovarall);
                        found = true;
                        break;
                }

                if (found) {
                    break;
                }
            }

            listOverallPerformance.removeAll(listRmoveOverallPerformance);

            // Weight bands: from 90 to 100 a fixed message is used, from 50 up to just under 90
            // the weight is formatted into the message, and anything else gets the generic
            // message. For example, depth_of_pressure with weight 72 gives the 50_90 depth string
            // with 72 filled in.
            if (90 <= firstOverallPerformance.getWeight() && firstOverallPerformance.getWeight() <= 100) {
                switch (firstOverallPerformance.getId()) {
                    case R.id.amount_of_breathe:
                        comment1 = context.getString(R.string.comment1_90_100_amount_of_breathe);
                        break;
                    case R.id.speed_of_pressure:
                        comment1 = context.getString(R.string.comment1_90_100_speed_of_pressure);
                        break;
                    case R.id.depth_of_pressure:
                        comment1 = context.getString(R.string.comment1_90_100_depth_of_pressure);
                        break;
                    case R.id.recoil:
                        comment1 = context.getString(R.string.comment1_90_100_recoil);
                        break;
                    case R.id.ccf:
                        comment1 = context.getString(R.string.comment1_90_100_ccf);
                        break;
                }
            } else if (50 <= firstOverallPerformance.getWeight() && firstOverallPerformance.getWeight() < 90) {
                switch (firstOverallPerformance.getId()) {
                    case R.id.amount_of_breathe:
                        comment1 = String.format(context.getString(R.string.comment1_50_90_amount_of_breathe), firstOverallPerformance.getWeight());
                        break;
                    case R.id.speed_of_pressure:
                        comment1 = String.format(context.getString(R.string.comment1_50_90_speed_of_pressure), firstOverallPerformance.getWeight());
                        break;
                    case R.id.depth_of_pressure:
                        comment1 = String.format(context.getString(R.string.comment1_50_90_depth_of_pressure), firstOverallPerformance.getWeight());
                        break;
                    case R.id.recoil:
                        comment1 = String.format(context.getString(R.string.comment1_50_90_recoil), firstOverallPerformance.getWeight());
                        break;
                    case R.id.ccf:
                        comment1 = String.format(context.getString(R.string.comment1_50_90_ccf), firstOverallPerformance.getWeight());
                        break;
                }
            } else {
                comment1 = context.getString(R.string.comment1_0_50);
            }

            // Second is the lowest-sorted item left, and third is the next lowest once second is
            // removed. For sorted weights 95, 80, 70, 60, 40 where the 95 item is recoil, recoil
            // is first, 40 is second and 60 is third. Fewer than two remaining items makes a
            // get(-1) call throw an IndexOutOfBoundsException.
            OverallPerformance secondOverallPerformance = listOverallPerformance.get(listOverallPerformance.size() - 1);
            listOverallPerformance.remove(secondOverallPerformance);
            OverallPerformance thirdOverallPerformance = listOverallPerformance.get(listOverallPerformance.size() - 1);

            comment2 = getSecondComment(context, secondOverallPerformance);
            comment3 = getSecondComment(context, thirdOverallPerformance);
        } else {
            comment1 = context.getString(R.string.comment1_100);
        }
    }

    /**
     * Returns "" when the item's WeightAndRate weight is 100 or when its id matches no case.
     * Otherwise it picks a message from the id and, for three of the ids, from how the shortage
     * count compares with the heavily count.
     */
    String getSecondComment(Context context, OverallPerformance overall) {
        String retComment = "";

        WeightAndRate wr = overall.getWeightAndRate();
        int weight = wr.getWeight();
        int shortage = wr.getShortage();
        int normal = wr.getNormal();
        int heavily = wr.getHeavily();

        // Only items below full marks produce a message.
        if (weight != 100) {
            switch (overall.getId()) {
                case R.id.count_of_pressure:
                    retComment = context.getString(R.string.comment2_3_count_of_pressure);
                    break;
                case R.id.position_of_pressure:
                    retComment = context.getString(R.string.comment2_3_position_of_pressure);
                    break;
                case R.id.speed_of_pressure:
                    // More shortage than heavily gives the "less" message, a tie gives the
                    // "normal" message, and fewer gives the "heavily" message. For example,
                    // shortage 3 and heavily 3 gives the normal string with the slow and fast
                    // rates from the setting filled in.
                    if (shortage > heavily) {
                        retComment = context.getString(R.string.comment2_3_speed_of_pressure_less);
                    } else if (shortage == heavily) {
                        retComment = context.getString(R.string.comment2_3_speed_of_pressure_normal);
                        // 위 문자열에 적정 속도 범위값 넣기

                        retComment = String.format(retComment, setting.getSlowCRate(), setting.getFastCRate());
                    } else {
                        retComment = context.getString(R.string.comment2_3_speed_of_pressure_heavily);
                    }
                    break;
                // In the tie case, the calibration's X and Y compression values are converted to
                // centimetres and formatted in as strings to show the depth range.
                case R.id.depth_of_pressure:
                    if (shortage > heavily) {
                        retComment = context.getString(R.string.comment2_3_depth_of_pressure_less);
                    } else if (shortage == heavily) {
                        retComment = context.getString(R.string.comment2_3_depth_of_pressure_normal);

                        // 위 문자열에 적정 압박 깊이 범위값 넣기
                        retComment = String.format(retComment, String.valueOf(BraydenUnitConverter.getCmFromDepthOfPressure(mannequinCalibration.getCompXmm())),
                                String.valueOf(BraydenUnitConverter.getCmFromDepthOfPressure(mannequinCalibration.getCompYmm())));
                    } else {
                        retComment = context.getString(R.string.comment2_3_depth_of_pressure_heavily);
                    }
                    break;
                case R.id.recoil:
                    retComment = context.getString(R.string.comment2_3_recoil);
                    break;
                case R.id.ccf:
                    retComment = context.getString(R.string.comment2_3_ccf);
                    break;
                // In the tie case, the calibration's rX and rY values are converted to millilitres
                // to show the breath-volume range.
                case R.id.amount_of_breathe:

                    if (shortage > heavily) {
                        retComment = context.getString(R.string.comment2_3_amount_of_breathe_less);
                    } else if (shortage == heavily) {
                        retComment = context.getString(R.string.comment2_3_amount_of_breathe_normal);
                        // 위 문자열에 적정 호흡량 범위값 넣기
                        retComment = String.format(retComment, BraydenUnitConverter.getMlFromAmountOfBreathe(mannequinCalibration.getrXml())
                                , BraydenUnitConverter.getMlFromAmountOfBreathe(mannequinCalibration.getrYml()));
                    } else {
                        retComment = context.getString(R.string.comment2_3_amount_of_breathe_heavily);
                    }
                    break;
                case R.id.speed_of_breathe:
                    retComment = context.getString(R.string.comment2_3_speed_of_breathe);

                    break;
            }
        }

        return retComment;
    }

    /**
     * Builds the comments for pressure-only training from the chest message set. It first drops
     * the breath items and count_of_pressure, so that the later picks come only from the remaining
     * pressure items.
     */
    private void makeCommentsPressure() {
        Context context = MoaMoaApplication.getContext();
        List<OverallPerformance> listOverallPerformance = new ArrayList<OverallPerformance>(Arrays.asList(overallPerformance));

        // Shuffling before the stable reverse sort puts tied items in a random order, as in
        // makeComments.
        Collections.shuffle(listOverallPerformance);
        Comparator cmp = Collections.reverseOrder();
        Collections.sort(listOverallPerformance, cmp);

        if (overallPerformanceValue != 100) {

            List<OverallPerformance> listRmoveOverallPerformance = new ArrayList<OverallPerformance>();

            // The first pass collects the items to exclude. Removing them after the loop avoids
            // changing the list while it is being indexed.
            for (int i = 0; i < listOverallPerformance.size(); i++) {
                OverallPerformance _ovarall = listOverallPerformance.get(i);

                switch (_ovarall.getId()) {
                    case R.id.amount_of_breathe:
                    case R.id.count_of_pressure:
                    case R.id.speed_of_breathe:
                        listRmoveOverallPerformance.add(_ovarall);
                        break;
                }
            }

            listOverallPerformance.removeAll(listRmoveOverallPerformance);
            // The removal list is cleared so it can be reused to hold the item picked for
            // comment1.
            listRmoveOverallPerformance.clear();

            OverallPerformance firstOverallPerformance = listOverallPerformance.get(0);
            boolean found = false;
            // position_of_pressure is not one of the ids accepted here, so it can only appear as
            // the second or third item. If none match, the head of the filtered list is used and
            // left in the list.
            for (int i = 0; i < listOverallPerformance.size(); i++) {
                OverallPerformance _ovarall = listOverallPerformance.get(i);

                switch (_ovarall.getId()) {
                    case R.id.speed_of_pressure:
                    case R.id.depth_of_pressure:
                    case R.id.recoil:
                    case R.id.ccf:
                        firstOverallPerformance = _ovarall;
                        listRmoveOverallPerformance.add(_ovarall);
                        found = true;
                        break;
                }

                if (found) {
                    break;
                }
            }

            listOverallPerformance.removeAll(listRmoveOverallPerformance);

            // Uses the same 90/50 weight bands as makeComments, with the chest strings.
            if (90 <= firstOverallPerformance.getWeight() && firstOverallPerformance.getWeight() <= 100) {
                switch (firstOverallPerformance.getId()) {
                    case R.id.speed_of_pressure:
                        comment1 = context.getString(R.string.comment1_chest_90_100_speed_of_pressure);
                        break;
                    case R.id.depth_of_pressure:
                        comment1 = context.getString(R.string.comment1_chest_90_100_depth_of_pressure);
                        break;
                    case R.id.recoil:
                        comment1 = context.getString(R.string.comment1_chest_90_100_recoil);
                        break;
                    case R.id.ccf:
                        comment1 = context.getString(R.string.comment1_chest_90_100_ccf);
                        break;
                }
            } else if (50 <= firstOverallPerformance.getWeight() && firstOverallPerformance.getWeight() < 90) {
                switch (firstOverallPerformance.getId()) {
                    case R.id.speed_of_pressure:
                        comment1 = String.format(context.getString(R.string.comment1_chest_50_90_speed_of_pressure), firstOverallPerformance.getWeight());
                        break;
                    case R.id.depth_of_pressure:
                        comment1 = String.format(context.getString(R.string.comment1_chest_50_90_depth_of_pressure), firstOverallPerformance.getWeight());
                        break;
                    case R.id.recoil:
                        comment1 = String.format(context.getString(R.string.comment1_chest_50_90_recoil), firstOverallPerformance.getWeight());
                        break;
                    case R.id.ccf:
                        comment1 = String.format(context.getString(R.string.comment1_chest_50_90_ccf), firstOverallPerformance.getWeight());
                        break;
                }
            } else {
                comment1 = context.getString(R.string.comment1_chest_0_50);
            }

            // At least two items must remain after the filtering and the pick, or this lookup
            // fails with an IndexOutOfBoundsException.
            OverallPerformance secondOverallPerformance = listOverallPerformance.get(listOverallPerformance.size() - 1);
            listOverallPerformance.remove(secondOverallPerformance);
            OverallPerformance thirdOverallPerformance = listOverallPerformance.get(listOverallPerformance.size() - 1);

            comment2 = getSecondCommentPressure(context, secondOverallPerformance);
            comment3 = getSecondCommentPressure(context, thirdOverallPerformance);
        } else {
            comment1 = context.getString(R.string.comment1_chest_100);
        }
    }

    /**
     * Mirrors getSecondComment with the chest strings. Breath ids are not handled, so they return
     * "".
     */
    String getSecondCommentPressure(Context context, OverallPerformance overall) {
        String retComment = "";

        WeightAndRate wr = overall.getWeightAndRate();
        int weight = wr.getWeight();
        int shortage = wr.getShortage();
        int normal = wr.getNormal();
        int heavily = wr.getHeavily();

        if (weight != 100) {
            switch (overall.getId()) {
                case R.id.count_of_pressure:
                    retComment = context.getString(R.string.comment2_3_chest_count_of_pressure);
                    break;
                case R.id.position_of_pressure:
                    retComment = context.getString(R.string.comment2_3_chest_position_of_pressure);
                    break;
                case R.id.speed_of_pressure:
                    // Same rule as before: more shortage gives "less", a tie gives "normal" with
                    // the rate range from the setting, and fewer gives "heavily".
                    if (shortage > heavily) {
                        retComment = context.getString(R.string.comment2_3_chest_speed_of_pressure_less);
                    } else if (shortage == heavily) {
                        retComment = context.getString(R.string.comment2_3_chest_speed_of_pressure_normal);
                        // 위 문자열에 적정 속도 범위값 넣기

                        retComment = String.format(retComment, setting.getSlowCRate(), setting.getFastCRate());
                    } else {
                        retComment = context.getString(R.string.comment2_3_chest_speed_of_pressure_heavily);
                    }
                    break;
                // In the tie case, the depth range comes from the calibration compression values
                // converted to centimetres.
                case R.id.depth_of_pressure:
                    if (shortage > heavily) {
                        retComment = context.getString(R.string.comment2_3_chest_depth_of_pressure_less);
                    } else if (shortage == heavily) {
                        retComment = context.getString(R.string.comment2_3_chest_depth_of_pressure_normal);

                        // 위 문자열에 적정 압박 깊이 범위값 넣기
                        retComment = String.format(retComment, String.valueOf(BraydenUnitConverter.getCmFromDepthOfPressure(mannequinCalibration.getCompXmm())),
                                String.valueOf(BraydenUnitConverter.getCmFromDepthOfPressure(mannequinCalibration.getCompYmm())));
                    } else {
                        retComment = context.getString(R.string.comment2_3_chest_depth_of_pressure_heavily);
                    }
                    break;
                case R.id.recoil:
                    retComment = context.getString(R.string.comment2_3_chest_recoil);
                    break;
                case R.id.ccf:
                    retComment = context.getString(R.string.comment2_3_chest_ccf);
                    break;
            }
        }

        return retComment;
    }

    /**
     * Builds the comments for breathe-only training, using only the two breath items and the
     * breathe message set.
     */
    private void makeCommentsBreathe() {
        Context context = MoaMoaApplication.getContext();
        List<OverallPerformance> listOverallPerformance = new ArrayList<OverallPerformance>(Arrays.asList(overallPerformance));

        Collections.shuffle(listOverallPerformance);
        Comparator cmp = Collections.reverseOrder();
        Collections.sort(listOverallPerformance, cmp);

        if (overallPerformanceValue != 100) {

            List<OverallPerformance> listRmoveOverallPerformance = new ArrayList<OverallPerformance>();

            // The default branch marks every id other than the two breath ids for removal, so only
            // breath items are left in the list.
            for (int i = 0; i < listOverallPerformance.size(); i++) {
                OverallPerformance _ovarall = listOverallPerformance.get(i);

                switch (_ovarall.getId()) {
                    case R.id.amount_of_breathe:
                    case R.id.speed_of_breathe:
                        break;
                    default:
                        listRmoveOverallPerformance.add(_ovarall);
                        break;
                }
            }

            listOverallPerformance.removeAll(listRmoveOverallPerformance);
            listRmoveOverallPerformance.clear();

            OverallPerformance firstOverallPerformance = listOverallPerformance.get(0);
            boolean found = false;
            // Picks the first breath item in sorted order. After the filter above, this is the
            // head of the list unless the list is empty.
            for (int i = 0; i < listOverallPerformance.size(); i++) {
                OverallPerformance _ovarall = listOverallPerformance.get(i);

                switch (_ovarall.getId()) {
                    case R.id.amount_of_breathe:
                    case R.id.speed_of_breathe:
                        firstOverallPerformance = _ovarall;
                        found = true;
                        break;
                }

                if (found) {
                    break;
                }
            }

            listOverallPerformance.removeAll(listRmoveOverallPerformance);

            // Same weight bands as the other builders, applied to the two breath ids.
            if (90 <= firstOverallPerformance.getWeight() && firstOverallPerformance.getWeight() <= 100) {
                switch (firstOverallPerformance.getId()) {
                    case R.id.amount_of_breathe:
                        comment1 = context.getString(R.string.comment1_breathe_90_100_amount_of_breathe);
                        break;
                    case R.id.speed_of_breathe:
                        comment1 = context.getString(R.string.comment1_breathe_90_100_speed_of_breathe);
                        break;
                }
            } else if (50 <= firstOverallPerformance.getWeight() && firstOverallPerformance.getWeight() < 90) {
                switch (firstOverallPerformance.getId()) {
                    case R.id.amount_of_breathe:
                        comment1 = String.format(context.getString(R.string.comment1_breathe_50_90_amount_of_breathe), firstOverallPerformance.getWeight());
                        break;
                    case R.id.speed_of_breathe:
                        comment1 = String.format(context.getString(R.string.comment1_breathe_50_90_speed_of_breathe), firstOverallPerformance.getWeight());
                        break;
                }
            } else {
                comment1 = context.getString(R.string.comment1_breathe_0_50);
            }

            // Reads the last and next-to-last items left in the list, so the list must still hold
            // at least two items here.
            OverallPerformance secondOverallPerformance = listOverallPerformance.get(listOverallPerformance.size() - 1);
            listOverallPerformance.remove(secondOverallPerformance);
            OverallPerformance thirdOverallPerformance = listOverallPerformance.get(listOverallPerformance.size() - 1);

            comment2 = getSecondCommentBreathe(context, secondOverallPerformance);
            comment3 = getSecondCommentBreathe(context, thirdOverallPerformance);
        } else {
            comment1 = context.getString(R.string.comment1_breathe_100);
        }
    }

    /**
     * Breath-only version of the second-comment helper. An item weight of 100 or any id other than
     * the two breath ids gives "".
     */
    String getSecondCommentBreathe(Context context, OverallPerformance overall) {
        String retComment = "";

        WeightAndRate wr = overall.getWeightAndRate();
        int weight = wr.getWeight();
        int shortage = wr.getShortage();
        int normal = wr.getNormal();
        int heavily = wr.getHeavily();

        if (weight != 100) {
            switch (overall.getId()) {
                case R.id.amount_of_breathe:
                    // The shortage against heavily rule picks the volume message, and a tie fills
                    // in the ml range taken from the calibration's rX and rY values.
                    if (shortage > heavily) {
                        retComment = context.getString(R.string.comment2_3_breathe_amount_of_breathe_less);
                    } else if (shortage == heavily) {
                        retComment = context.getString(R.string.comment2_3_breathe_amount_of_breathe_normal);
                        // 위 문자열에 적정 호흡량 범위값 넣기
                        retComment = String.format(retComment, BraydenUnitConverter.getMlFromAmountOfBreathe(mannequinCalibration.getrXml())
                                , BraydenUnitConverter.getMlFromAmountOfBreathe(mannequinCalibration.getrYml()));
                    } else {
                        retComment = context.getString(R.string.comment2_3_breathe_amount_of_breathe_heavily);
                    }
                    break;
                case R.id.speed_of_breathe:
                    retComment = context.getString(R.string.comment2_3_breathe_speed_of_breathe);
                    break;
            }
        }

        return retComment;
    }

    /**
     * Writes a score into the history database under its fixed id. The user id, the training start
     * time in milliseconds and the score are passed as named parameters to the
     * update_score_from_history statement.
     */
    private void updateScoreToHistory(Context context, int score) {

        DbManager db = DbManager.getInstanceInFile(context, BraydenUtils.HISTORY_DB_ID);
        Map<String, Object> param = null;

        param = new HashMap<String, Object>();
        param.put("user_id", userInfo.getUserId());
        param.put("training_start_time", userInfo.getTrainingStartTimeInMili());
        param.put("score", score);
        db.execute(R.string.update_score_from_history, param);
    }
}
