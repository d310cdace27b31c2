/*
 * Drives the login screen: picking a city in one of two searchable spinners stores the city id and
 * dialing code, then starts either HMS account sign-in or Facebook login; a guest entry skips
 * sign-in altogether. Both sign-in paths end in a Retrofit call that asks the backend whether the
 * account's id and email belong to a known client. A known client has its record copied into
 * Preferencias and goes to a location screen, while any other outcome goes to LoginNumero. The
 * city lists, the Facebook callback manager and the Preferencias objects are fields shared by the
 * spinner listeners, the async callbacks and onActivityResult, which routes request code 1002 to
 * the HMS path and everything else to Facebook and AGConnect.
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

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.agconnect.api.AGConnectApi;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.FacebookAuthProvider;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton;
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

/**
 * Results from the HMS sign-in screen and from the Facebook login screen both come back through
 * onActivityResult, so the request code is what separates the two flows.
 */
public class LoginActivityHuawei extends AppCompatActivity{
    private final String TAG = "Account";
    private AccountAuthParams mAuthParam;
    private AccountAuthService mAuthService;
    /**
     * Request code passed to startActivityForResult for the HMS sign-in intent; onActivityResult
     * compares against it and hands any other code to the Facebook callback manager.
     */
    public static final int REQUEST_SIGN_IN_LOGIN = 1002;

    /**
     * Created in inicializarLogueoFacbeook, which runs on a Facebook-spinner selection; the field
     * stays null until that method has run.
     */
    private CallbackManager mCallbackManager;
    ProgressDialog progressDialog;
    Permisos permisos;
    Preferencias preferencias;
    /**
     * ciudades, ciudadesCodTele and idCiudades are filled in the same loop, so index i in each
     * describes the same city; because the spinner adapter is backed by ciudades, a spinner
     * position indexes the other two lists directly.
     */
    List<String> ciudades;
    List<String> ciudadesCodTele;
    List<Integer> idCiudades;
    /**
     * One adapter instance is set on both spinners, so they show the same list of names.
     */
    ArrayAdapter adapterCiudades;
    // The first selection event fired by each spinner is ignored
    boolean ciudadFacebookSeleccionada, ciudadSeleccionada;
    /**
     * A second Preferencias on this activity, used alongside preferencias; city id and profile
     * fields are written through this one, while base URL, dialing code and client data go through
     * preferencias.
     */
    Preferencias sharedPreferences;
    TextView facebook;
    SearchableSpinner sp_ciudades, sp_ciudadesFacebook;
    HuaweiIdAuthButton btn_huawei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Preferences are read before super.onCreate because setTheme has to run before the
        // activity inflates its views; the stored theme "Claro" selects the light style and any
        // other value selects the dark one.
        preferencias=new Preferencias(this);
        if(preferencias.getTema().equals("Claro")){
            setTheme(R.style.LightTheme);
        }else{setTheme(R.style.DarkTheme);}

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_principal_huawei);
        // Registers this activity with the AGConnect lifecycle tracker; the overrides at the end
        // of the class forward the remaining lifecycle events.
        AGConnectApi.getInstance().activityLifecycle().onCreate(this);

        permisos=new Permisos(this);
        preferencias=new Preferencias(this);
          // When Permisos reports missing permissions, the dialog lets the user request them now
          // or dismiss it; the screen continues either way, and the grant result comes back in
          // onRequestPermissionsResult.
          if(!permisos.verificar()){
            new AlertDialog.Builder(this).setTitle("Permisos necesarios").setMessage("Para mejorar tu experiencia acepta los siguientes permisos.").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permisos.solicitarPermisos();
                }
            }).setNegativeButton("Más tarde", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
        sharedPreferences=new Preferencias(this);
        // Both flags start false so that the automatic selection each spinner reports when it
        // first shows an item is swallowed rather than launching a sign-in.
        ciudadFacebookSeleccionada=false;
        ciudadSeleccionada=false;

        iniciarFacebook();

        cargarCiudades();

    }

    /**
     * Builds fresh city lists, configures both spinners, requests the cities asynchronously and
     * attaches the selection listeners; the listeners read the list fields at selection time, so
     * after a retry they see the lists created by the latest call.
     */
    private void cargarCiudades(){
        ciudadesCodTele= new ArrayList<>();
        ciudades= new ArrayList<>();
        idCiudades= new ArrayList<>();

        sp_ciudades=findViewById(R.id.sp_ciudades);
        sp_ciudades.setTitle("Selecciona tu ciudad");
        sp_ciudades.setPositiveButton("Cancelar");
        sp_ciudadesFacebook=findViewById(R.id.sp_ciudadesFacebook);
        sp_ciudadesFacebook.setTitle("Selecciona tu ciudad");
        sp_ciudadesFacebook.setPositiveButton("Cancelar");
        // Cliente builds the Retrofit service for the base URL held in preferences; enqueue runs
        // the request in the background and delivers the callbacks on the main thread.
        Call<Respuesta<List<JSON_Ciudades>>> call= Cliente.getClient(preferencias.getBaseUrl()).listarCiudades();
        call.enqueue(new Callback<Respuesta<List<JSON_Ciudades>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_Ciudades>>> call, Response<Respuesta<List<JSON_Ciudades>>> response) {
                if(response.isSuccessful()){
                    try{
                        Respuesta<List<JSON_Ciudades>> respuesta= response.body();
                        if(respuesta.respuestaExitosa()){
                            // Copies each returned city into the three parallel lists in response
                            // order; for example, a first entry with id 5 puts 5 at idCiudades[0],
                            // its name at ciudades[0] and its dialing code at ciudadesCodTele[0].
                            for(int i=0; i< respuesta.getData().size(); i++){
                                idCiudades.add(respuesta.getData().get(i).getId());
                                ciudades.add(respuesta.getData().get(i).getNombre());
                                ciudadesCodTele.add(respuesta.getData().get(i).getCodigo_telefonico());
                            }
                            // The adapter is created only after the lists are complete, so spinner
                            // positions line up with list indices.
                            adapterCiudades=new ArrayAdapter(LoginActivityHuawei.this, R.layout.spinner, ciudades);
                            sp_ciudades.setAdapter(adapterCiudades);
                            sp_ciudadesFacebook.setAdapter(adapterCiudades);
                        }else{
                            // A response the backend marks as unsuccessful is reported through msj
                            // and leaves the spinners without an adapter.
                            msj(""+respuesta.getMensaje());
                        }
                    }catch (Exception e) {
                        msj("" + e.getMessage());
                    }
                }else{cargarCiudades();msj("Error Intente nuevamente");}
            }
            @Override
            public void onFailure(Call<Respuesta<List<JSON_Ciudades>>> call, Throwable t) {
                // Network failures also retry immediately by calling cargarCiudades again, with no
                // delay or attempt limit.
                msj("Error, activa tus datos o una red wifi");
                cargarCiudades();
            }
        });

        // After the ignored initial event, choosing a city stores its id and dialing code and
        // immediately launches HMS sign-in, so the city choice is what starts this login.
        sp_ciudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(ciudadSeleccionada){
                    if(idCiudades.size()==0){cargarCiudades();}
                    // position is the index in ciudades, which matches idCiudades and
                    // ciudadesCodTele as filled above.
                    sharedPreferences.setIdCiudad(idCiudades.get(position));
                    preferencias.setCodTelefono(ciudadesCodTele.get(position));
                    huawei();
                }else{ciudadSeleccionada=true;}

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Follows the same pattern as the city spinner above, but a real selection starts Facebook
        // login through inicializarLogueoFacbeook.
        sp_ciudadesFacebook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(ciudadFacebookSeleccionada){
                    if(idCiudades.size()==0){cargarCiudades();}
                    sharedPreferences.setIdCiudad(idCiudades.get(position));
                    preferencias.setCodTelefono(ciudadesCodTele.get(position));
                    inicializarLogueoFacbeook();
                }else{ciudadFacebookSeleccionada=true;}

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Builds account-auth parameters that request both an ID token and an access token on top of
     * the default request, obtains the service and opens the sign-in screen; the outcome arrives
     * in onActivityResult under REQUEST_SIGN_IN_LOGIN.
     */
    private void huawei(){
        btn_huawei =findViewById(R.id.btn_huawei);
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAccessToken()
                .createParams();

        mAuthService = AccountAuthManager.getService(this, mAuthParam);
        startActivityForResult(mAuthService.getSignInIntent(), REQUEST_SIGN_IN_LOGIN);

    }
    /**
     * For code 1000 the method returns early when the first permission is granted and otherwise
     * breaks, so neither branch does further work here; results for Permisos.CODIGO_PERMISOS are
     * handed back to Permisos.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1000:
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    return;
                }
                break;
            case Permisos.CODIGO_PERMISOS:
                // The request Permisos made is passed back to it to check the grant results.
                permisos.validatePermissions(grantResults);
                break;
        }
    }
    /**
     * Logs a Base64 SHA digest of each signing certificate of the package so the key hash can be
     * read from the log; package-lookup and algorithm errors are ignored, and the btnFacebookIn
     * view is then looked up and given a click listener.
     */
    private void iniciarFacebook(){
        // Logs the signing key hash used for Facebook configuration
        try{PackageInfo info = getPackageManager().getPackageInfo("com.vallevan.delivery.mrdelivery", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is the standard Java name for SHA-1, and a new digest per signature keeps
                // each logged hash independent.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {
        }
        facebook=findViewById(R.id.btnFacebookIn);
        facebook.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
            }
        });

    }
    /**
     * Starts Facebook login and registers the result callback on mCallbackManager without
     * initialising the SDK or creating that manager, both of which inicializarLogueoFacbeook does;
     * its callbacks report through Toast instead of msj.
     */
    public void facebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile, email"));

        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "facebook:onSuccess:" + loginResult);
                        // The Facebook access token is exchanged for an AGConnect session in
                        // handleFacebookAccessToken.
                        handleFacebookAccessToken(loginResult.getAccessToken());

                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "facebook:onCancel");
                        // On cancel, a leftover access token is cleared by logging out, with a
                        // message that the Facebook email is already registered.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                            Toast.makeText(LoginActivityHuawei.this, "El correo asociado a facebook ya esta registrado..", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "facebook:onError", error);

                        LoginManager.getInstance().logOut();
                        Toast.makeText(LoginActivityHuawei.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                });

        // Checked right after login is started: if an access token is already present, the session
        // is logged out and the same message is shown.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
            Toast.makeText(LoginActivityHuawei.this, "El correo asociado a facebook ya esta registrado..", Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Wraps the Facebook token string in an AGConnect credential and signs in; success passes the
     * AGConnect user to loginFacebook, and failure is only logged, which leaves the user on this
     * screen.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        AGConnectAuthCredential credential = FacebookAuthProvider.credentialWithToken(token.getToken());
        AGConnectAuth.getInstance().signIn(credential).addOnSuccessListener(new OnSuccessListener<SignInResult>() {
            @Override
            public void onSuccess(SignInResult signInResult) {
                AGConnectUser user = signInResult.getUser();
                loginFacebook(user);
                Log.d(TAG, "facebook:onSuccess:" + user.getDisplayName());

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, " facebook:onFailure1:" + e.toString());
            }
        });


    }
    /**
     * Shows a progress dialog, stores the AGConnect profile with session type 1 and login screen
     * 1, then asks the backend whether the uid and email belong to a client; the dialog is
     * dismissed in both callbacks before any navigation.
     */
    private void loginFacebook(AGConnectUser user){
        progressDialog = new ProgressDialog(LoginActivityHuawei.this);
        progressDialog.setTitle("Login");
        progressDialog.setMessage("Verificando...");
        progressDialog.show();
        // The email is stored only when present, but the existence check below still sends it,
        // possibly null.
        if (user.getEmail()!= null) {
            sharedPreferences.setCorreo(user.getEmail());
        }
        // In this class, session type 1 marks Facebook, 4 marks HMS ID and 3 marks a guest.
        sharedPreferences.setTipoSesion(1);
        sharedPreferences.setImagen(user.getPhotoUrl());
        sharedPreferences.setNombres(user.getDisplayName());
        sharedPreferences.setIdFirebaseLogin(user.getUid());
        // Login screen 1 is stored until the backend confirms an existing client, at which point
        // it becomes 2.
        sharedPreferences.setPantallaLogin(1);
        preferencias.setIdFacebookGoole(user.getUid());

        POJO_VerificarClienteExiste clienteExiste=new POJO_VerificarClienteExiste(user.getUid(), user.getEmail());

        Call<Respuesta<JSON_ClienteExiste>> call= Cliente.getClient(preferencias.getBaseUrl()).verificarSiExisteUsuario(clienteExiste);
        call.enqueue(new Callback<Respuesta<JSON_ClienteExiste>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_ClienteExiste>> call, Response<Respuesta<JSON_ClienteExiste>> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    try{
                        Respuesta<JSON_ClienteExiste> respuesta=response.body();
                        if(respuesta.respuestaExitosa()){
                            // An existing client has its record copied into preferences and goes
                            // to the location screen; every other outcome below, including backend
                            // errors and exceptions, sends the user to LoginNumero.
                            if(respuesta.getData().getExiste()){
                                preferencias.setRazonSocial(respuesta.getData().getCliente().getRazonsocial());
                                preferencias.setciNit(respuesta.getData().getCliente().getNit());
                                preferencias.setTelefono(respuesta.getData().getCliente().getTelefono().toString());
                                preferencias.setCodTelefono(respuesta.getData().getCliente().getCodigopais());
                                preferencias.setIdUsuario(respuesta.getData().getCliente().getId());
                                preferencias.setFechaNac(respuesta.getData().getCliente().getFechanacimiento());
                                preferencias.setIdFacebookGoole(user.getUid());
                                // Gender text maps "masculino" to 1 and "femenino" to 2; any other
                                // value leaves the stored gender unchanged.
                                if(respuesta.getData().getCliente().getGenero().equals("masculino")){
                                    preferencias.setGenero(1);
                                }else if(respuesta.getData().getCliente().getGenero().equals("femenino")){
                                    preferencias.setGenero(2);
                                }
                                preferencias.setPantallaLogin(2);
                                startActivityMenuPrincipal();
                            }else{
                                startActivity();
                            }
                        }else{
                            startActivity();

                        }
                    }catch (Exception e){
                        startActivity();
                    }
                }else{startActivity();}
            }
            @Override
            public void onFailure(Call<Respuesta<JSON_ClienteExiste>> call, Throwable t) {
                progressDialog.dismiss();
                startActivity();

            }
        });

    }
    /**
     * Opens LoginNumero as the root of a new task; CLEAR_TASK together with NEW_TASK removes this
     * activity from the back stack, so Back cannot return to login. This no-argument overload sits
     * beside the inherited startActivity(Intent), which it calls.
     */
    public void startActivity() {
        Intent intent = new Intent(this, LoginNumero.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Sets login screen 2 and opens the location screen as a new task, choosing UbicacionCliente
     * when Google Play services are usable and UbicacionClienteHuawei otherwise.
     */
    public void startActivityMenuPrincipal() {
        preferencias.setPantallaLogin(2);
        Intent intent;
        if(isGMSAvailable()){
            intent = new Intent(this, UbicacionCliente.class);
        }else{
            intent = new Intent(this,UbicacionClienteHuawei.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Returns true only for ConnectionResult.SUCCESS; missing, disabled or outdated Play services
     * all count as unavailable.
     */
    private boolean isGMSAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1002 is the HMS sign-in; a failed or cancelled task is dropped without
        // feedback.
        if (requestCode == REQUEST_SIGN_IN_LOGIN) {
            // Handle the Intent
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // The sign-in is successful, and the authenticated AuthAccount object is obtained.
                AuthAccount authAccount = authAccountTask.getResult();
                Log.i(TAG, "idToken:" + authAccount.getIdToken());
                handleHuaweiAccount(authAccount);
            }
        }else{
            // All other results, including the Facebook login screen, go to the callback manager
            // created in inicializarLogueoFacbeook, which fires the registered FacebookCallback,
            // and are then reported to AGConnect.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            AGConnectApi.getInstance().activityLifecycle().onActivityResult(requestCode, resultCode, data);
            System.out.println("proceso facebook***************************KKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
        }
    }
    /**
     * Initialises the Facebook SDK and app-event logging, creates a new CallbackManager, starts
     * login with read permissions and registers the callback on that manager; because the field is
     * replaced on every call, onActivityResult forwards to the newest manager.
     */
    private void inicializarLogueoFacbeook(){
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());

        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile, email"));
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "facebook:onSuccess:" + loginResult);
                        AccessToken token = loginResult.getAccessToken();
                        // On success the token goes to handleFacebookAccessToken, which continues
                        // to loginFacebook.
                        handleFacebookAccessToken(token);

                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "facebook:onCancel");
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                            msj("El correo asociado a facebook ya esta registrado..");
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "facebook:onError", error);
                        LoginManager.getInstance().logOut();
                        msj("Error");
                    }
                });

        // If a token is already present once login has been started, it is logged out and the
        // registered-email message is passed to msj.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
            msj("El correo asociado a facebook ya esta registrado..");
        }


    }
    /**
     * Logs the account's union ID and passes the account on unchanged to loginHuawei.
     */
    private void handleHuaweiAccount(AuthAccount account) {
        Log.d(TAG, "handleHuaweiAccount:" + account.getUnionId());
        loginHuawei(account);
    }

    /**
     * Mirrors loginFacebook for an HMS account, using session type 4, the union ID as the login id
     * and the avatar URI as the image, then running the same backend existence check and routing.
     */
    private void loginHuawei(AuthAccount user){
        progressDialog = new ProgressDialog(LoginActivityHuawei.this);
        progressDialog.setTitle("Login");
        progressDialog.setMessage("Verificando...");
        progressDialog.show();
        if (user.getEmail()!= null) {
            sharedPreferences.setCorreo(user.getEmail());
        }
        sharedPreferences.setTipoSesion(4);
        sharedPreferences.setImagen(user.getAvatarUri().toString());
        sharedPreferences.setNombres(user.getDisplayName());
        sharedPreferences.setIdFirebaseLogin(user.getUnionId());
        sharedPreferences.setPantallaLogin(1);
        preferencias.setIdFacebookGoole(user.getUnionId());

        // The union ID and the email, possibly null, identify the account to the backend.
        POJO_VerificarClienteExiste clienteExiste=new POJO_VerificarClienteExiste(user.getUnionId(), user.getEmail());

        Call<Respuesta<JSON_ClienteExiste>> call= Cliente.getClient(preferencias.getBaseUrl()).verificarSiExisteUsuario(clienteExiste);
        call.enqueue(new Callback<Respuesta<JSON_ClienteExiste>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_ClienteExiste>> call, Response<Respuesta<JSON_ClienteExiste>> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    try{
                        Respuesta<JSON_ClienteExiste> respuesta=response.body();
                        if(respuesta.respuestaExitosa()){
                            if(respuesta.getData().getExiste()){
                                preferencias.setRazonSocial(respuesta.getData().getCliente().getRazonsocial());
                                preferencias.setciNit(respuesta.getData().getCliente().getNit());
                                preferencias.setTelefono(respuesta.getData().getCliente().getTelefono().toString());
                                preferencias.setCodTelefono(respuesta.getData().getCliente().getCodigopais());
                                preferencias.setIdUsuario(respuesta.getData().getCliente().getId());
                                preferencias.setFechaNac(respuesta.getData().getCliente().getFechanacimiento());
                                preferencias.setIdFacebookGoole(user.getUnionId());
                                if(respuesta.getData().getCliente().getGenero().equals("masculino")){
                                    preferencias.setGenero(1);
                                }else if(respuesta.getData().getCliente().getGenero().equals("femenino")){
                                    preferencias.setGenero(2);
                                }
                                // Unlike loginFacebook, this path does not set login screen 2
                                // first; startActivityMenuPrincipal sets it before navigating.
                                startActivityMenuPrincipal();
                            }else{
                                startActivity();
                            }
                        }else{
                            startActivity();

                        }
                    }catch (Exception e){
                        startActivity();
                    }
                }else{startActivity();}
            }
            @Override
            public void onFailure(Call<Respuesta<JSON_ClienteExiste>> call, Throwable t) {
                progressDialog.dismiss();
                startActivity();
            }
        });

    }
    /**
     * Guest entry stores session type 3 and login screen 2, then makes the same location-screen
     * choice as startActivityMenuPrincipal, with no sign-in or backend check.
     */
    public void inivitado(View v){
        sharedPreferences.setTipoSesion(3);
        sharedPreferences.setPantallaLogin(2);
        Intent intent;
        if(isGMSAvailable()){
            intent = new Intent(this, UbicacionCliente.class);
        }else{
            intent = new Intent(this,UbicacionClienteHuawei.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
    private void msj(String mensaje){
    }
    /**
     * Opens the policy page through ACTION_VIEW, so whichever app handles web links displays it.
     */
    public void terminos(View v){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tienda.example/politicas.html"));
        startActivity(intent);
    }
    /**
     * Each lifecycle override calls super first and then reports the same event to AGConnect,
     * matching the registration done in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AGConnectApi.getInstance().activityLifecycle().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AGConnectApi.getInstance().activityLifecycle().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AGConnectApi.getInstance().activityLifecycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AGConnectApi.getInstance().activityLifecycle().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AGConnectApi.getInstance().activityLifecycle().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AGConnectApi.getInstance().activityLifecycle().onDestroy();
    }

}
