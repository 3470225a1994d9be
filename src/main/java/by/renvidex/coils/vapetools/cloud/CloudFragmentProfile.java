/*
 * Shows the Google account state for the cloud section along with four sync checkboxes. Sign-in
 * and sign-out clicks go through the shared CloudSign instance. Its callbacks run updateUI, which
 * swaps the signed-in and signed-out containers and then asks the parent CloudFragment to
 * recompute its buttons. Checkbox values are read from CloudSettings when the view is created and
 * are written back only when the parent's save button calls saveSettings.
 */
package by.renvidex.coils.vapetools.cloud;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.R;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;

public class CloudFragmentProfile extends Fragment implements View.OnClickListener {

	private SignInButton signInButton;
	private ImageView signOutBtn;
	private TextView name;
	private ImageView icon;

	private View signInContainer;
	private View signOutContainer;

	private View view;

	private CheckBox syncCoil;
	private CheckBox syncLiquid;
	private CheckBox syncMix;
	private CheckBox syncRecipe;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = inflater.inflate(R.layout.fragment_cloud_profile, container, false);

		signInButton = view.findViewById(R.id.signInBtn);
		signOutBtn = view.findViewById(R.id.signOutBtn);
		name = view.findViewById(R.id.name);
		icon = view.findViewById(R.id.icon);
		signInContainer = view.findViewById(R.id.signInContainer);
		signOutContainer = view.findViewById(R.id.signOutContainer);

		syncCoil = view.findViewById(R.id.syncCoil);
		syncLiquid = view.findViewById(R.id.syncLiquid);
		syncMix = view.findViewById(R.id.syncMix);
		syncRecipe = view.findViewById(R.id.syncRecipe);

		TextView link = view.findViewById(R.id.aboutLink);
		link.setMovementMethod(LinkMovementMethod.getInstance());

		signInButton.setOnClickListener(this);
		signOutBtn.setOnClickListener(this);

		// Tries a silent sign-in each time the view is created. There is no error callback, so on
		// failure both containers keep their layout-defined visibility until updateUI runs later,
		// for example when this tab is selected.
		CloudSign.getInstance(getActivity()).signInSilent(getActivity(), () -> updateUI(), null);

		// These reload the stored values, so unsaved checkbox changes are lost whenever the view
		// is recreated.
		syncCoil.setChecked(CloudSettings.isSyncCoil(getActivity()));
		syncLiquid.setChecked(CloudSettings.isSyncLiquid(getActivity()));
		syncMix.setChecked(CloudSettings.isSyncMix(getActivity()));
		syncRecipe.setChecked(CloudSettings.isSyncRecipe(getActivity()));

		return view;
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.signInBtn) {
			CloudSign.getInstance(getActivity()).signIn(getActivity(), new Runnable() {
				@Override
				public void run() {
					updateUI();
				}
			});
		}
		if (v.getId() == R.id.signOutBtn) {
			CloudSign.getInstance(getActivity()).signOut(getActivity(), new Runnable() {
				@Override
				public void run() {
					updateUI();
				}
			});
		}

	}

	/**
	 * Reads the account cached in CloudSign rather than asking Google, so it reflects the last
	 * silent or interactive sign-in, or null after sign-out. It ends by calling the CloudFragment
	 * returned by FirstActivity.getFragment(), and the cast requires that fragment to be the one
	 * currently shown.
	 */
	public void updateUI() {
		GoogleSignInAccount account = CloudSign.getInstance(getActivity()).getAccount();
		Log.d("!!!", "updateUI " + (account == null));
		if (account == null) {
			signInContainer.setVisibility(View.VISIBLE);
			signOutContainer.setVisibility(View.GONE);
		} else {
			signInContainer.setVisibility(View.GONE);
			signOutContainer.setVisibility(View.VISIBLE);
			name.setText(account.getDisplayName());
			// Without a photo URL the icon is left untouched and keeps whatever image it showed
			// before.
			if (account.getPhotoUrl() != null) {
				new DownloadImageTask(getContext(), icon).execute(account.getPhotoUrl().toString());
			}
		}
		((CloudFragment) ((FirstActivity) getActivity()).getFragment()).updateUI();
	}


	public void saveSettings(){
		// All four flags are written in one call, so a save always stores the full current
		// checkbox set.
		CloudSettings.saveSettings(getActivity(), syncCoil.isChecked(), syncLiquid.isChecked(), syncMix.isChecked(), syncRecipe.isChecked());
		Toast.makeText(getContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show();
	}

}
