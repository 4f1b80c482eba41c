/*
 * Compound view forming a bottom toolbar: it inflates its layout into itself, wires each button to
 * the hosting MoaMoaBaseActivity, and sets the initial visibility of seven buttons from boolean
 * attributes of the BottomBar styleable. Home and menu first check whether training is running
 * and, if so, only show a notice; otherwise they ask for confirmation before navigating and
 * finishing the activity. Start training swaps itself for the end button and starts training; end
 * training confirms, then ends training, moves next and finishes. Screens change visibility later
 * through the public show and set methods.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.works.mannequin.result.WorkMakeShareExcel;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.scenarios.TrainningMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.brayden.ui.intro.activities.MainMenuActivity;
import com.quanezo.braydenpro.R;

// 곳통바
public class BottomToolBarView extends LinearLayout {

    ImageView btnHome;

    ImageView btnShare;

    ImageView btnShareExcel;

    ImageView btnMenu;

    ImageView btnBack;

    ImageView btnNext;

    TextView btnStartTraining;

    TextView btnEndTraining;

    public BottomToolBarView(Context context) {
        this(context, null);
    }

    public BottomToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor nothing is inflated or wired, so every button field stays null.
        if (!isInEditMode()) {
            init(context);
            // Must follow init(context): it sets visibility on the buttons that call looks up.
            init(context, attrs);
        }
    }

    private Handler handler = new Handler();

    private void init(Context context) {
        String inflateSvc = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflateSvc);
        // With attachToRoot true the layout's children are added under this LinearLayout and the
        // returned view is this view itself.
        View view = li.inflate(R.layout.bottom_toolbar_view, this, true);
        
        btnHome = (ImageView)view.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goHome
                if(showPopupWhenTrainning()) {
                    return;
                }

                PopupConfirmCancel popup = new PopupConfirmCancel(getContext()
                        , getContext().getString(R.string.confirm_title)
                        , getContext().getString(R.string.confirm_goto_home_menu)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The view's context must be the activity itself; a wrapped context
                            // makes this cast throw.
                            MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
                            activity.gotoActivity(IntroActivity.class);
                            activity.finish();
                        }
                    }
                });
                popup.show();
            }
        });

        btnShare = (ImageView)view.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
                activity.share();
            }
        });

        btnShareExcel = (ImageView)view.findViewById(R.id.btnShareExcel);
        btnShareExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
                UserInfo userInfo = activity.getUserInfo();
                // Excel export runs as a work started with the current user's info; the toolbar
                // does not listen for its result.
                new WorkMakeShareExcel(userInfo).start();
            }
        });
        btnMenu = (ImageView)view.findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same training guard as the home button.
                if(showPopupWhenTrainning()) {
                    return;
                }

                // goMenu
                PopupConfirmCancel popup = new PopupConfirmCancel(getContext()
                        , getContext().getString(R.string.confirm_title)
                        , getContext().getString(R.string.confirm_goto_main_menu)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
                            activity.gotoActivity(MainMenuActivity.class);
                            activity.finish();
                        }
                    }
                });
                popup.show();
            }
        });

        btnBack = (ImageView)view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
                // Back and next are handed entirely to the activity.
                activity.goPrev();
            }
        });

        btnNext = (ImageView)view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
                activity.goNext();
            }
        });

        btnStartTraining = (TextView)view.findViewById(R.id.btnStartTraining);
        btnStartTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are swapped before training starts, with no confirmation step.
                btnStartTraining.setVisibility(View.GONE);
                btnEndTraining.setVisibility(View.VISIBLE);

                MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
                activity.startTraining();
            }
        });

        btnEndTraining = (TextView)view.findViewById(R.id.btnEndTraining);
        btnEndTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupConfirmCancel popup = new PopupConfirmCancel(getContext()
                        , getContext().getString(R.string.confirm_title)
                        , getContext().getString(R.string.confirm_end_training)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // On confirmation: end training, move to the next screen, then finish
                            // this activity, in that order.
                            MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
                            activity.endTraining();
                            activity.goNext();

                            activity.finish();
                        }
                    }
                });
                popup.show();
            }
        });

    }

        // 속성값 에서 설정하고자 할때
    private void init(Context context, AttributeSet attrs) {
        final TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.BottomBar);

        // Indexes 0 to 6 are positions in the BottomBar styleable array, so this mapping depends
        // on that attribute order; the end-training button is not covered and keeps its layout
        // visibility.
        setVisibility(btnHome, typedArray, 0);
        setVisibility(btnShare, typedArray, 1);
        setVisibility(btnShareExcel, typedArray, 2);
        setVisibility(btnMenu, typedArray, 3);
        setVisibility(btnBack, typedArray, 4);
        setVisibility(btnNext, typedArray, 5);
        setVisibility(btnStartTraining, typedArray, 6);
        // Returns the TypedArray for reuse, so it must come after every read.
        typedArray.recycle();
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void showBtnEndTraining(int visiblity) {
        btnEndTraining.setVisibility(visiblity);
    }
    public void showBtnShare() {
        btnShare.setVisibility(View.VISIBLE);
    }

    public void showBtnShareExcel() {
        btnShareExcel.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the given visibility constant straight to the next button.
     */
    public void setNextVisible(int untouched) {
        btnNext.setVisibility(untouched);
    }

    public void setPrevVisible(int visible) {
        btnBack.setVisibility(visible);
    }

    private void setVisibility(final View view, final TypedArray typedArray,
                               int valueId) {
        // A missing attribute reads as false, which makes the button INVISIBLE rather than GONE,
        // so it still takes its space; a toolbar declared with no attributes has all seven buttons
        // hidden but laid out.
        final boolean typedArrayBool = typedArray.getBoolean(valueId, false);
        if (typedArrayBool) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected boolean showPopupWhenTrainning() {
        // The training state comes from a TrainningMgr obtained with the application context,
        // while the popup below uses this view's context.
        Context context = MoaMoaApplication.getContext();
        TrainningMgr trainningMgr = TrainningMgr.getInstance(context);
        boolean ret = trainningMgr.isStartedTraining();

        if(ret) {
            PopupConfirm popup = new PopupConfirm(getContext()
                    , getContext().getString(R.string.confirm_title)
                    , getContext().getString(R.string.confirm_training_now)
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            popup.show();
        }
        // True means the notice was shown and the caller must stop.
        return ret;
    }
}
