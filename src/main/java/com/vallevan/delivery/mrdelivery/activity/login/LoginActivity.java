/*
 * Runs the sign-in screen, where the user picks a city and then signs in with Google or Facebook,
 * or goes on as a guest. onCreate applies the saved theme, may ask for permissions, loads the city
 * list from the server into two searchable spinners, and sets up both sign-in clients. A city
 * choice stores that city's id and phone code, then starts the matching provider. The provider's
 * token becomes a Firebase credential, and the Firebase user's data is written to Preferencias.
 * The server is then asked whether the customer exists: a known customer goes to the location
 * screen, and any other outcome goes to LoginNumero.
 */
package com.vallevan.delivery.mrdelivery.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.vallevan.delivery.mrdelivery.R;
import com.vallevan.delivery.mrdelivery.activity.UbicacionCliente;
import com.vallevan.delivery.mrdelivery.activity.UbicacionClienteHuawei;
import com.vallevan.delivery.mrdelivery.json.JSON_Ciudades;
import com.vallevan.delivery.mrdelivery.json.JSON_ClienteExiste;
import com.vallevan.delivery.mrdelivery.pojo.POJO_VerificarClienteExiste;
import com.vallevan.delivery.mrdelivery.retrofit.Cliente;
import com.vallevan.delivery.mrdelivery.retrofit.Respuesta;
import com.vallevan.delivery.mrdelivery.utilis.Permisos;
import com.vallevan.delivery.mrdelivery.utilis.Preferencias;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Built in iniciarGoogle. google() reads it, so iniciarGoogle must have run before any Google
     * spinner selection can start a sign-in.
     */
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Created in iniciarFacebook. onActivityResult forwards every result whose code is not 200 to
     * it, and that is how the callback registered in facebook() receives the login outcome.
     */
    private CallbackManager mCallbackManager;
    private FirebaseAuth mAuth;
    TextView facebook, google;
    Preferencias preferencias;
    ProgressDialog progressDialog;
    Permisos permisos;
    /**
     * sp_ciudades starts the Google flow and sp_ciudadesFacebook starts the Facebook flow. Both
     * show the same adapter, so a given position means the same city in each.
     */
    SearchableSpinner sp_ciudades, sp_ciudadesFacebook;
    /**
     * The three lists are filled together from one response, so index i of ciudades,
     * ciudadesCodTele and idCiudades describes the same city and matches spinner position i.
     */
    List<String> ciudades;
    List<String> ciudadesCodTele;
    List<Integer> idCiudades;
    ArrayAdapter adapterCiudades;
    /**
     * Each flag stays false until its spinner's first selection event. That first event only sets
     * the flag and starts no login.
     */
    boolean facebookSpinnerReady, googleSpinnerReady;
    /**
     * Tag for the sign-in log lines of both providers.
     */
    String TAG = "7777";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferencias is created before super.onCreate because the stored theme is needed first.
        // Any value other than "Claro" selects the dark theme.
        preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        }
        else {
            setTheme(R.style.DarkTheme);
        }

        // setTheme has to be called before super.onCreate and setContentView, or the inflated
        // layout does not pick up the chosen style.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_principal);
        mAuth = FirebaseAuth.getInstance();
        permisos = new Permisos(this);
        // The dialog appears only when Permisos reports that something is missing. "Más tarde"
        // just closes it, and the screen goes on working without those permissions.
        if (!permisos.verificar()) {
            new AlertDialog.Builder(this)
                    .setTitle("Permisos necesarios")
                    .setMessage("Para mejorar tu experiencia acepta los siguientes permisos.")
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permisos.solicitarPermisos();
                        }
                    })
                    .setNegativeButton("Más tarde", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        // Both flags are reset before cargarCiudades attaches the listeners, so the selection
        // fired by setting each adapter is swallowed and does not start a login.
        facebookSpinnerReady = false;
        googleSpinnerReady = false;
        // cargarCiudades finds the spinners and registers listeners that call google() and
        // facebook(). The clients those methods need are created by the two calls that follow on
        // the main thread, before any user selection can arrive.
        cargarCiudades();
        iniciarFacebook();
        iniciarGoogle();
    }


    /**
     * Each call replaces the three lists with empty ones, looks up both spinners again, sends a
     * new asynchronous request and re-registers both selection listeners. The callback appends to
     * whichever lists the fields hold when it runs.
     */
    private void cargarCiudades() {
        ciudadesCodTele = new ArrayList<>();
        ciudades = new ArrayList<>();
        idCiudades = new ArrayList<>();
        sp_ciudades = findViewById(R.id.sp_ciudades);
        sp_ciudades.setTitle("Selecciona tu ciudad");
        sp_ciudades.setPositiveButton("Cancelar");
        sp_ciudadesFacebook = findViewById(R.id.sp_ciudadesFacebook);
        sp_ciudadesFacebook.setTitle("Selecciona tu ciudad");
        sp_ciudadesFacebook.setPositiveButton("Cancelar");

        // The base URL is read from Preferencias on every call, so each retry targets the URL
        // stored at that moment.
        Call<Respuesta<List<JSON_Ciudades>>> call = Cliente
                .getClient(preferencias.getBaseUrl())
                .listarCiudades();
        call.enqueue(new Callback<Respuesta<List<JSON_Ciudades>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Ciudades>>> call, Response<Respuesta<List<JSON_Ciudades>>> response) {
                // A non-2xx HTTP reply and a network failure are handled alike: cargarCiudades
                // runs again, resetting the lists and sending a new request.
                if (response.isSuccessful()) {

                    try {
                        Respuesta<List<JSON_Ciudades>> respuesta = response.body();
                        // The lists are filled only when the server's envelope reports success.
                        // For a reply of two cities, index 0 of all three lists gets the first
                        // city's id, name and phone code, and index 1 gets the second's.
                        if (respuesta.respuestaExitosa()) {
                            for (int i = 0; i < respuesta.getData().size(); i++) {

                                idCiudades.add(respuesta.getData().get(i).getId());
                                ciudades.add(respuesta.getData().get(i).getNombre());
                                ciudadesCodTele.add(respuesta.getData().get(i).getCodigo_telefonico());
                            }
                            // One adapter over the names list is shared by both spinners, so they
                            // list the same cities in the same order.
                            adapterCiudades = new ArrayAdapter<>(LoginActivity.this, R.layout.spinner, ciudades);
                            sp_ciudades.setAdapter(adapterCiudades);
                            sp_ciudadesFacebook.setAdapter(adapterCiudades);
                        } else {
                            // An envelope that reports failure leaves the lists empty and passes
                            // the server message to msj.
                            msj("" + respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, for example from a null body, is
                        // caught here and its message is passed to msj.
                        msj("" + e.getMessage());
                    }
                } else {
                    cargarCiudades();
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_Ciudades>>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                cargarCiudades();
            }
        });
        // The first selection event comes from setting the adapter; only later ones start the login
        sp_ciudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Once the flag is set, position indexes the parallel lists. Choosing position 2
                // stores idCiudades.get(2) as the city id and ciudadesCodTele.get(2) as the phone
                // code, and then the Google sign-in starts.
                if (googleSpinnerReady) {
                    if (idCiudades.size() == 0) {
                        cargarCiudades();
                    }
                    preferencias.setIdCiudad(idCiudades.get(position));
                    preferencias.setCodTelefono((ciudadesCodTele.get(position)));
                    google();
                } else {
                    // This branch runs only for the first selection event, which comes from
                    // setAdapter. It arms the listener so that later choices start a login.
                    googleSpinnerReady = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_ciudadesFacebook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the Google listener with its own flag. The same index rule picks the
                // city id and phone code before Facebook login starts.
                if (facebookSpinnerReady) {
                    if (idCiudades.size() == 0) {
                        cargarCiudades();
                    }
                    preferencias.setIdCiudad(idCiudades.get(position));
                    preferencias.setCodTelefono((ciudadesCodTele.get(position)));
                    facebook();
                } else {
                    facebookSpinnerReady = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void msj(String mensaje) {
    }

    /**
     * Starts the Google account picker with request code 200. onActivityResult matches that same
     * code to send the outcome to firebaseAuthWithGoogle.
     */
    private void google() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 200);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1000 returns early only when the first result is granted. Permisos' own
        // request is delegated to it, and all other codes are ignored.
        if (requestCode == 1000 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == Permisos.CODIGO_PERMISOS) {
            permisos.validatePermissions(grantResults);
        }
    }

    private void iniciarGoogle() {
        // Asks for an ID token for the client id stored in resources, plus the email.
        // firebaseAuthWithGoogle turns that ID token into a Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_app_id_cliente))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        google = findViewById(R.id.btn_google);
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void iniciarFacebook() {
        // The SDK and the callback manager are set up before any LoginManager call made from
        // facebook().
        FacebookSdk.sdkInitialize(this);
        mCallbackManager = CallbackManager.Factory.create();

        // Print out the key hash
        try {
            // For each signing certificate, the SHA digest is Base64-encoded and logged under the
            // "KeyHash:" tag. Both caught exceptions are swallowed, so a missing package or digest
            // only skips the logging.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.vallevan.delivery.mrdelivery",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        facebook = findViewById(R.id.btnFacebookIn);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Starts Facebook login, then registers the result callback on mCallbackManager. The outcome
     * reaches that callback only through the forwarding in onActivityResult. On success the token
     * goes to handleFacebookAccessToken. On cancel the user is logged out, with a message, only if
     * a token is present. On error the user is always logged out and an error message is shown.
     */
    public void facebook() {
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile, email"));
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "facebook:onSuccess:" + loginResult);
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook:onCancel");
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                    Toast.makeText(LoginActivity.this, "El correo asociado a facebook ya esta registrado..", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "facebook:onError", error);
                LoginManager.getInstance().logOut();
                Toast.makeText(LoginActivity.this, "Error", Toast.LENGTH_SHORT).show();

            }
        });
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
            Toast.makeText(this, "El correo asociado a facebook ya esta registrado..", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Turns the Facebook token string into a Firebase credential. The listener is bound to this
     * activity, and on success it passes the current Firebase user to loginFacebook. A failure is
     * only logged, and the user stays on this screen.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, continue with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            System.out.println(user.getPhoneNumber() + "getPhoneNumber********************************************************");
                            System.out.println(user.getEmail() + "getEmail********************************************************");
                            System.out.println(user.getDisplayName() + "getDisplayName********************************************************");
                            System.out.println(user.getUid() + "getUid********************************************************");
                            System.out.println(user.getPhotoUrl() + "PHOTO*************************************************");
                            loginFacebook(user);
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                        }

                    }
                });

    }

    /**
     * Writes the user's profile to Preferencias before asking the server about the account:
     * session type 1 marks Facebook, and login state 1 marks a sign-in that is not yet complete.
     * The email is written only when non-null, so otherwise any earlier stored email stays.
     */
    private void loginFacebook(FirebaseUser user) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Login");
        progressDialog.setMessage("Verificando...");
        progressDialog.show();
        if (user.getEmail() != null) {
            preferencias.setCorreo(user.getEmail());
        }
        preferencias.setTipoSesion(1);
        // The query string is appended to the stored photo URL, e.g. ".../picture" becomes
        // ".../picture?height=500". The Google path stores the URL unchanged; no photo stores "".
        preferencias.setImagen(user.getPhotoUrl() != null ? user.getPhotoUrl().toString() + "?height=500" : "");
        preferencias.setNombres(user.getDisplayName());
        // The Firebase uid is saved as both the login id and the provider id, and the same uid is
        // sent with the email to verificarSiExisteUsuario.
        preferencias.setIdFirebaseLogin(mAuth.getUid());
        preferencias.setPantallaLogin(1);
        preferencias.setIdFacebookGoole(mAuth.getUid());
        POJO_VerificarClienteExiste pojo = new POJO_VerificarClienteExiste(mAuth.getUid(), user.getEmail());
        Call<Respuesta<JSON_ClienteExiste>> call = Cliente.getClient(preferencias.getBaseUrl()).verificarSiExisteUsuario(pojo);
        call.enqueue(new Callback<Respuesta<JSON_ClienteExiste>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_ClienteExiste>> call, Response<Respuesta<JSON_ClienteExiste>> response) {
                // The progress dialog is closed first on every response path and also in
                // onFailure, so it never stays open once the check ends.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_ClienteExiste> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // For a known customer, the server profile is copied into
                            // Preferencias. Gender "masculino" stores 1 and "femenino" stores 2,
                            // and any other value leaves the stored gender unchanged. Then the
                            // location screen opens with login state 2.
                            if (respuesta.getData().getExiste()) {

                                preferencias.setRazonSocial(respuesta.getData().getCliente().getRazonsocial());
                                preferencias.setciNit(respuesta.getData().getCliente().getNit());
                                preferencias.setTelefono(respuesta.getData().getCliente().getTelefono().toString());
                                preferencias.setCodTelefono(respuesta.getData().getCliente().getCodigopais());
                                preferencias.setIdUsuario(respuesta.getData().getCliente().getId());
                                preferencias.setFechaNac(respuesta.getData().getCliente().getFechanacimiento());
                                preferencias.setIdFacebookGoole(mAuth.getUid());
                                if (respuesta.getData().getCliente().getGenero().equals("masculino")) {
                                    preferencias.setGenero(1);
                                } else if (respuesta.getData().getCliente().getGenero().equals("femenino")) {
                                    preferencias.setGenero(2);
                                }
                                preferencias.setPantallaLogin(2);
                                startActivityMenuPrincipal();

                            } else {
                                // The customer is unknown, so the user moves on to LoginNumero.
                                // The same happens when the envelope fails, on an HTTP error, on
                                // any exception while reading, and on a network failure.
                                startActivity();
                            }
                        } else {
                            startActivity();
                        }
                    } catch (Exception e) {
                        startActivity();

                    }
                } else {
                    startActivity();

                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_ClienteExiste>> call, Throwable t) {
                progressDialog.dismiss();
                startActivity();

            }
        });


    }

    /**
     * An overload with no arguments that opens LoginNumero. It calls the Intent overload inherited
     * from the activity. The flags clear the current task, so LoginNumero becomes its root and
     * going back does not reach this screen.
     */
    public void startActivity() {
        Intent intent = new Intent(LoginActivity.this, LoginNumero.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Sets login state 2, then opens UbicacionCliente when Google Play services report SUCCESS, or
     * UbicacionClienteHuawei otherwise. The task is cleared the same way as in startActivity().
     */
    public void startActivityMenuPrincipal() {
        preferencias.setPantallaLogin(2);
        Intent intent;
        if (isGMSAvailable()) {
            intent = new Intent(LoginActivity.this, UbicacionCliente.class);
        } else {
            intent = new Intent(LoginActivity.this, UbicacionClienteHuawei.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    private boolean isGMSAvailable() {
        // Any status other than SUCCESS, such as missing, outdated or disabled services, counts as
        // unavailable here.
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 belongs to google(). Every other code is passed to mCallbackManager,
        // which lets the Facebook SDK finish its login and call the callback registered in
        // facebook().
        if (requestCode == 200) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            System.out.println(data + "***************************KKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
            try {
                // getResult throws ApiException when the Google sign-in was cancelled or failed.
                // That case is only logged, and the screen stays as it is.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);
            }
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            System.out.println("proceso facebook***************************KKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
        }

    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        // Only the ID token requested in iniciarGoogle is used, and the access token argument is
        // null. On success, the current Firebase user is passed to loginGoogle.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, continue with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            System.out.println(user.getDisplayName() + "getDisplayName*************************************************");
                            System.out.println(user.getEmail() + "getEmail*************************************************");
                            System.out.println(user.getPhoneNumber() + "getPhoneNumber*************************************************");
                            System.out.println(user.getUid() + "getUid*************************************************");
                            System.out.println(user.getPhotoUrl() + "PHOTO*************************************************");
                            loginGoogle(user);
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                        }

                    }
                });
    }

    /**
     * Follows the same flow as loginFacebook, but with session type 2, and the photo URL is stored
     * unchanged. Known customers reach login state 2 through startActivityMenuPrincipal, and every
     * other outcome opens LoginNumero.
     */
    private void loginGoogle(FirebaseUser user) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Login");
        progressDialog.setMessage("Verificando...");
        progressDialog.show();
        if (user.getEmail() != null) {
            preferencias.setCorreo(user.getEmail());

        }
        preferencias.setTipoSesion(2);
        preferencias.setImagen(user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "");
        preferencias.setNombres(user.getDisplayName());
        preferencias.setIdFirebaseLogin(mAuth.getUid());
        preferencias.setPantallaLogin(1);
        preferencias.setIdFacebookGoole(mAuth.getUid());
        POJO_VerificarClienteExiste pojo = new POJO_VerificarClienteExiste(mAuth.getUid(), user.getEmail());
        Call<Respuesta<JSON_ClienteExiste>> call = Cliente.getClient(preferencias.getBaseUrl()).verificarSiExisteUsuario(pojo);
        call.enqueue(new Callback<Respuesta<JSON_ClienteExiste>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_ClienteExiste>> call, Response<Respuesta<JSON_ClienteExiste>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_ClienteExiste> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().getExiste()) {

                                preferencias.setRazonSocial(respuesta.getData().getCliente().getRazonsocial());
                                preferencias.setciNit(respuesta.getData().getCliente().getNit());
                                preferencias.setTelefono(respuesta.getData().getCliente().getTelefono().toString());
                                preferencias.setCodTelefono(respuesta.getData().getCliente().getCodigopais());
                                preferencias.setIdUsuario(respuesta.getData().getCliente().getId());
                                preferencias.setFechaNac(respuesta.getData().getCliente().getFechanacimiento());
                                preferencias.setIdFacebookGoole(mAuth.getUid());
                                if (respuesta.getData().getCliente().getGenero().equals("masculino")) {
                                    preferencias.setGenero(1);
                                } else if (respuesta.getData().getCliente().getGenero().equals("femenino")) {
                                    preferencias.setGenero(2);
                                }
                                startActivityMenuPrincipal();
                            } else {
                                startActivity();
                            }
                        } else {
                            startActivity();
                        }
                    } catch (Exception e) {
                        startActivity();

                    }
                } else {
                    startActivity();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_ClienteExiste>> call, Throwable t) {
                progressDialog.dismiss();
                startActivity();
            }
        });


    }

    /**
     * Guest entry from a layout click. It sets session type 3 and login state 2 with no provider
     * sign-in and no server check, then picks the location screen by the same Google Play services
     * test as startActivityMenuPrincipal.
     */
    public void inivitado(View view) {
        preferencias.setTipoSesion(3);
        preferencias.setPantallaLogin(2);
        Intent intent;
        if (isGMSAvailable()) {
            intent = new Intent(LoginActivity.this, UbicacionCliente.class);
        } else {
            intent = new Intent(LoginActivity.this, UbicacionClienteHuawei.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void terminos(View view) {
        // Hands a fixed web address to whichever app handles ACTION_VIEW for it, which is usually
        // a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tienda.example/politicas.html"));
        startActivity(intent);
    }
}
