/*
 * Shows a star rating bar with a message for the chosen star count. On the first rating it
 * animates a feedback text field into view, and each whole-star rating goes to an optional
 * listener. The rating bar callback drives everything: it clamps the rating, starts the one-time
 * animation, picks the message and notifies the listener.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RatingPage extends CardScreen {

	/**
	 * Index n-1 holds the message for n stars, so the five entries cover ratings 1 to 5.
	 */
	private static final int[] RATING_MESSAGE_IDS = {R.string.rating_message_1, R.string.rating_message_2, R.string.rating_message_3, R.string.rating_message_4, R.string.rating_message_5};

	private RatingBar ratingBar;

	private LinearLayout starsBox;
	private TextView pleaseRateText;
	private TextView ratingMessageView;
	private EditText feedbackInput;

	private RatingListener ratingListener;

	public RatingPage() {
		setContentLayoutId(R.layout.rating_page);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);

		ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		ratingMessageView = (TextView) view.findViewById(R.id.rating_message);
		feedbackInput = (EditText) view.findViewById(R.id.feedback_input);
		pleaseRateText = (TextView) view.findViewById(R.id.please_rate_text);
		starsBox = (LinearLayout) view.findViewById(R.id.stars_box);

		bindRatingBar();
		RtlMirror.mirrorView(feedbackInput);
		RtlMirror.mirrorView(view.findViewById(R.id.rating_container));
	}


	public int getRating() {
		// Returns the bar's integer progress, not the float rating that the change listener
		// receives.
		return ratingBar.getProgress();
	}

	public String getFeedbackText() {
		return feedbackInput.getText().toString();
	}

	public void setRatingListener(RatingListener listener) {
		this.ratingListener = listener;
	}

	private void bindRatingBar() {
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Ratings below one star are raised to one so the message index below is never
				// negative. Setting the bar here makes it show one star, and the callback that
				// this triggers handles the one-star rating.
				if (rating < 1f) {
					rating = 1f;
					RatingPage.this.ratingBar.setRating(rating);
					return;
				}

				if (rating <= 5f) {
					animateFeedbackIn();
				}

				// Fractions are cut by the int casts: a rating of 3.5 shows RATING_MESSAGE_IDS[2],
				// the three-star message, and reports 3 to the listener.
				showRatingMessage((int) rating);

				if (ratingListener != null) {
					ratingListener.onRatingSelected((int) rating);
				}
			}
		});
	}

	private void animateFeedbackIn() {
		// Runs only while the feedback field is still GONE; once the field is made visible at the
		// end, later ratings skip the animation.
		if (feedbackInput.getVisibility() != View.GONE) {
			return;
		}

		ViewGroup.MarginLayoutParams groupParams = (ViewGroup.MarginLayoutParams) starsBox.getLayoutParams();
		final int starsBoxTopMargin = groupParams.topMargin;
		final int pleaseRateUsTextHeight = pleaseRateText.getHeight();

		// The stars slide up by their top margin plus the prompt's height: with a 16 px margin and
		// a 40 px prompt they move 56 px, ending at -40 relative to the parent.
		Animation moveStarsTop = createMoveUpAnimation(starsBoxTopMargin, pleaseRateUsTextHeight);
		Animation fadeOut = createFadeOutAnimation();
		final Animation fadeIn = createFadeInAnimation();

		moveStarsTop.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Fresh params with a top margin of minus the prompt height hold the stars where
				// the slide left them, for example -40 px for a 40 px prompt, before the animation
				// is cleared so the offset is not applied twice.
				params.setMargins(0, -pleaseRateUsTextHeight, 0, 0);
				starsBox.setLayoutParams(params);
				feedbackInput.startAnimation(fadeIn);
				// The field fades in as it is shown and then takes focus, ready for typing.
				feedbackInput.setVisibility(View.VISIBLE);
				feedbackInput.requestFocus();
				starsBox.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				// INVISIBLE rather than GONE keeps the prompt's space in the layout, which the
				// negative stars margin then overlaps.
				pleaseRateText.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// The fade and the 400 ms slide start together; the feedback fade-in starts only from the
		// slide's end listener.
		pleaseRateText.startAnimation(fadeOut);
		starsBox.startAnimation(moveStarsTop);
	}


	private Animation createMoveUpAnimation(final int starsBoxTopMargin, final int pleaseRateUsTextHeight) {
		Animation moveStarsTop = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0 - (starsBoxTopMargin + pleaseRateUsTextHeight));
		moveStarsTop.setDuration(400);
		return moveStarsTop;
	}

	private Animation createFadeInAnimation() {
		Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(300);
		return fadeIn;
	}

	private Animation createFadeOutAnimation() {
		Animation fadeOut = new AlphaAnimation(1.0F,0.0F);
		fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
		fadeOut.setDuration(300);
		return fadeOut;
	}

	private void showRatingMessage(final int starRating) {
		int resId = RATING_MESSAGE_IDS[starRating - 1];
		ratingMessageView.setVisibility(View.VISIBLE);
		ratingMessageView.setText(resId);
	}

	public interface RatingListener {
		void onRatingSelected(int rating);
	}

}
