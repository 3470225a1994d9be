/*
 * Process-wide singleton around Google Sign-In that caches the signed-in account. Silent sign-in
 * runs through the sign-in client; interactive sign-in starts an intent for RC_SIGN_IN whose
 * result has to be passed into handleSignInResult. Callers queue runnables: onSignIn entries run
 * once on success and are discarded on failure, while onFinish entries wait until an attempt ends.
 * The inProgress flag decides whether doOnFinish runs a waiter now or queues it.
 */
package by.renvidex.coils.vapetools.cloud;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.R;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class CloudSign implements GoogleApiClient.OnConnectionFailedListener {

	private static CloudSign instance;

	private GoogleApiClient mApiClient;
	private GoogleSignInClient googleSignInClient;
	private GoogleSignInAccount account;

	public static final int RC_SIGN_IN = 2;

	/**
	 * Callbacks from overlapping sign-in attempts accumulate here, and all of them run on the next
	 * success.
	 */
	private List<Runnable> onSignIn = new ArrayList<>();
	/**
	 * Single slot: each signInSilent overwrites it, and signIn leaves it alone, so a handler from
	 * an earlier silent attempt can fire when an interactive attempt fails.
	 */
	private Runnable onError;

	private List<Runnable> onFinish = new ArrayList<>();
	/**
	 * True from the start of a sign-in until handleSignInResult or a sign-out completes.
	 */
	private volatile boolean inProgress;


	private CloudSign(FragmentActivity activity) {

		Log.d("sign", "CloudSign");

		// Configure Google Sign In
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(activity.getString(R.string.google_client_id))
				.requestEmail()
				.build();

		googleSignInClient = GoogleSignIn.getClient(activity.getApplicationContext(), gso);


		// The process-wide clients hold the application context, not the first activity, which a
		// rotation destroys; the API client only serves the sign-in intent.
		mApiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
				.addOnConnectionFailedListener(this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();
	}

	/**
	 * The first caller's activity builds both clients from its application context. Later calls
	 * ignore their argument.
	 */
	public static CloudSign getInstance(FragmentActivity activity){
		if (instance == null){
			instance = new CloudSign(activity);
		}
		return instance;
	}

	public void signInSilent(FragmentActivity activity, Runnable onSignIn, Runnable onError){
		Log.d("sign", "signInSilent");
		// Stays true until handleSignInResult runs, so doOnFinish callers wait for this attempt's
		// outcome.
		inProgress = true;

		addOnSignIn(onSignIn);
		this.onError = onError;

		googleSignInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
				handleSignInResult(task);
			}
		});
	}

	public void signIn(FragmentActivity activity, Runnable onSignIn){
		Log.d("sign", "signIn");
		inProgress = true;

		addOnSignIn(onSignIn);

		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mApiClient);
		activity.startActivityForResult(signInIntent, RC_SIGN_IN);

	}

	/**
	 * Clears the cached account and inProgress but does not run queued onFinish waiters; they stay
	 * queued until the next handleSignInResult.
	 */
	public void signOut(FragmentActivity activity, Runnable signOutHandler){
		googleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				account = null;
				signOutHandler.run();
				inProgress = false;
			}
		});
	}

	/**
	 * An account without an ID token counts as signed out here and triggers an interactive
	 * sign-in.
	 */
	public void doAfterSign(FragmentActivity activity, Runnable onSignIn){
		Log.d("sign", "doAfterSign");

		if (isSignIn()){
			onSignIn.run();
		}else {
			signIn(activity, onSignIn);
		}
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		Log.d("sign", "onConnectionFailed");
	}

	/**
	 * On success it stores the account and runs then clears the queued callbacks; on failure it
	 * drops them and runs the error handler once. Either way it then releases the onFinish
	 * waiters.
	 */
	public void handleSignInResult(Task<GoogleSignInAccount> task) {
		Log.d("sign", "handleSignInResult");

		try {
			// Google Sign In was successful
			account = task.getResult(ApiException.class);

			Log.d("sign", "handleSignInResult " + (account.getIdToken() != null));
			callOnSignIn();
			// Clearing the handler on success keeps a stale one from firing on a later failure.
			onError = null;

		} catch (ApiException e) {
			Log.d("sign", "handleSignInResult Exception");

			Log.w("!!!", "handleSignInResult:error", e);
			clearOnSignIn();
			if (onError != null){
				try{
					onError.run();
				}catch (Exception e1){
					Log.w("!!!", "handleSignInResult:onError", e1);
				}
				onError = null;
			}
		}
		inProgress = false;
		callOnFinish();
	}



	public GoogleSignInAccount getAccount(){
		return account;
	}

	public boolean isSignIn(){
		// Requires the ID token requested in the options, not just an account object.
		return getAccount() != null && getAccount().getIdToken() != null;
	}

	synchronized private void addOnSignIn(Runnable onSignIn) {
		this.onSignIn.add(onSignIn);
	}

	synchronized private void clearOnSignIn() {
		onSignIn.clear();
	}

	/**
	 * Runs while holding the lock; null entries, such as from signInSilent with no callback, are
	 * skipped, and exceptions are logged so one callback cannot stop the rest.
	 */
	synchronized private void callOnSignIn() {
		for (Runnable r : onSignIn) {

			if (r != null) {
				try {
					r.run();
				} catch (Exception e) {
					Log.d("!!!", "callOnSignIn " + e);
				}
			}
		}
		onSignIn.clear();
	}


	synchronized public void doOnFinish(Runnable onFinish) {
		// With no attempt in progress the waiter runs immediately on the caller's thread;
		// otherwise it is queued for callOnFinish.
		if (!inProgress) {
			onFinish.run();
		} else {
			this.onFinish.add(onFinish);
		}
	}

	synchronized private void callOnFinish() {
		for (Runnable r : onFinish) {
			if (r != null) {
				try {
					r.run();
				} catch (Exception e) {
					Log.d("!!!", "callOnFinish " + e);
				}
			}
		}
		onFinish.clear();
	}

}
