/*
 * Shows one Compose screen that looks up accounts in a bundled SQLite database by code prefix or
 * name text, and computes a check digit for a typed number without the database. MainActivity
 * starts the Mobile Ads SDK and hands the window to PUCColombiaApp, which lays a Scaffold over a
 * full-screen background image and puts SearchScreen in it. SearchScreen keeps all screen state in
 * remembered values. Each button press fills either results, from
 * PucDatabaseHelper.searchAccounts, or verificationDigit, from calcularDigito, and the branches
 * below pick what to draw from those two. An account placed in selectedAccountState opens
 * DetailDialog until it is dismissed.
 */
package com.obbeza.colombia

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obbeza.colombia.data.Account
import com.obbeza.colombia.data.PucDatabaseHelper
import com.obbeza.colombia.data.SearchType
import com.obbeza.colombia.ui.theme.PUCColombiaTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // initialize runs asynchronously and its completion callback is empty, so content is set
        // without waiting for the SDK. Ads are loaded only later, on button presses in
        // SearchScreen.
        MobileAds.initialize(this) {}
        setContent {
            PUCColombiaTheme {
                PUCColombiaApp()
            }
        }
    }
}

@Composable
fun PUCColombiaApp() {
    val context = LocalContext.current
    // The as? cast leaves activity null when the context is not an Activity, and the close button
    // then does nothing instead of throwing.
    val activity = context as? Activity

    // The Box stacks its children, so the image drawn first sits behind the Scaffold.
    Box(modifier = Modifier.fillMaxSize()) {
        // Imagen de fondo
        Image(
            painter = painterResource(id = R.raw.fondo),
            contentDescription = "Background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // A transparent containerColor lets the background image show through. innerPadding holds
        // the heights of the top bar and the bottom bar, so SearchScreen is not drawn under them.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                CenterAlignedTopAppBar(
                    title = { Text("PUC Colombia", color = Color.White, fontWeight = FontWeight.Bold) },
                    actions = {
                        IconButton(onClick = { activity?.finish() }) {
                            Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White)
                        }
                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = Color.Blue
                    )
                )
            },
            bottomBar = ComposableSingletonsMainActivityKt.bannerAdBottomBar as @Composable () -> Unit,
            containerColor = Color.Transparent
        ) { innerPadding ->
            SearchScreen(modifier = Modifier.padding(innerPadding))
        }
    }
}

@Composable
fun SearchScreen(modifier: Modifier = Modifier) {
    // Starts in code search mode, so the field accepts only digits and the number keyboard is
    // offered first.
    var selectedOption by remember { mutableStateOf(SearchType.NUMERO_CUENTA) }
    var expanded by remember { mutableStateOf(false) }
    var searchText by remember { mutableStateOf("") }
    var results by remember { mutableStateOf<List<Account>>(emptyList()) }
    var searched by remember { mutableStateOf(false) }
    // Kept as a MutableState object, not only a delegate, because each list row is handed this
    // state itself. selectedAccount below reads the same state to show the dialog and sets it back
    // to null on dismiss.
    val selectedAccountState = remember { mutableStateOf<Account?>(null) }
    var selectedAccount by selectedAccountState
    // Null means there is no digit to show; the card below needs a non-null value and the digit
    // mode.
    var verificationDigit by remember { mutableStateOf<Char?>(null) }
    // Only this counter uses rememberSaveable, so the count of presses toward the next ad survives
    // a configuration change such as rotation. The search state held by remember is reset by such
    // a change.
    var clicks by rememberSaveable { mutableStateOf(0) }

    val context = LocalContext.current
    // remember keeps one helper for the life of this composition instead of building a new one on
    // every recomposition.
    val dbHelper = remember { PucDatabaseHelper(context) }

    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Dropdown for Search Type
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {
                expanded = !expanded
            }
        ) {
            // The field only displays the chosen label: readOnly and an empty onValueChange block
            // typing, and menuAnchor places the menu under it.
            TextField(
                value = selectedOption.label,
                onValueChange = {},
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                colors = ExposedDropdownMenuDefaults.textFieldColors()
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Picking a mode clears the typed text and any digit, so letters typed for a name
                // search are not carried into a digits-only field. results is not cleared and
                // stays on screen until the next press.
                SearchType.values().forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option.label) },
                        onClick = {
                            selectedOption = option
                            expanded = false
                            searchText = ""
                            verificationDigit = null
                        }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Text Field for Search Term
        TextField(
            value = searchText,
            onValueChange = {
                if (selectedOption != SearchType.DIGITO_VERIFICACION && selectedOption != SearchType.NUMERO_CUENTA) {
                    // Of the three modes, only the name search reaches this branch, so any text is
                    // allowed.
                    searchText = it
                } else {
                    // all is true for an empty string, so deleting the last character is accepted.
                    // An edit that adds a non-digit, such as "11a" after "11", is dropped and the
                    // field keeps "11".
                    if (it.all { char -> char.isDigit() }) {
                        searchText = it
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Buscar") },
            keyboardOptions = KeyboardOptions(
                keyboardType = if (selectedOption == SearchType.DIGITO_VERIFICACION || selectedOption == SearchType.NUMERO_CUENTA) KeyboardType.Number else KeyboardType.Text
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Search Button
        Button(
            onClick = {
                keyboardController?.hide()
                clicks++
                if (clicks % 3 == 0) {
                    // clicks is raised before this test, so an ad loads on the 3rd, 6th, 9th press
                    // and so on. Presses 1 and 2 leave clicks at 1 and 2, and press 3 gives 3 % 3
                    // == 0.
                    val adRequest = AdRequest.Builder().build()
                    // The load is asynchronous, so the search below runs at once. The ad is shown
                    // when it arrives, and only if the context can be cast to Activity.
                    InterstitialAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN", adRequest, object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            (context as? Activity)?.let { interstitialAd.show(it) }
                        }

                        // A failed load is ignored and does not affect the search.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // The ad failed to load
                        }
                    })
                }
                searched = true
                if (selectedOption == SearchType.NUMERO_CUENTA || selectedOption == SearchType.DESCRIPCION_CUENTA) {
                    // Empty text clears the list without querying the database.
                    if (searchText.isNotEmpty()) {
                        // searchAccounts catches its own errors and returns what it gathered, so a
                        // database failure looks like no match here.
                        results = dbHelper.searchAccounts(searchText, selectedOption)
                        verificationDigit = null
                    } else {
                        results = emptyList()
                    }
                } else if (selectedOption == SearchType.DIGITO_VERIFICACION) {
                    // The list is emptied because the list branch below is tested before the digit
                    // card and would otherwise hide it.
                    results = emptyList()
                    // For "123": 3*3 + 2*7 + 1*13 = 36, and 36 % 11 = 3, so the digit is 11 - 3 =
                    // 8.
                    verificationDigit = if (searchText.isNotEmpty()) calcularDigito(searchText) else null
                } else {
                    results = emptyList()
                    verificationDigit = null
                }
            },
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            Text("Buscar")
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Search Results
        if (results.isNotEmpty()) {
            // A non-empty list takes priority over every other result view below.
            androidx.compose.foundation.lazy.LazyColumn {
                // The header is the first lazy item, so it scrolls away with the rows instead of
                // staying fixed.
                item {
                    SearchResultHeader()
                }
                // Rows are counted by results.size and keyed by each account's code through the
                // lambda given to SearchItemKey. Each row is handed selectedAccountState, the same
                // state the dialog below reads.
                items(results.size, SearchItemKey({ _, account -> account.code }, results), SearchItemContentType(results)) { index ->
                    SearchItemContent(results, selectedAccountState)(this, index)
                }
            }
        } else if (selectedOption == SearchType.DIGITO_VERIFICACION && verificationDigit != null) {
            // Reached only when the list is empty, the digit mode is chosen and the last press
            // computed a digit.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                )
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("El digito de verificacion es $verificationDigit", style = MaterialTheme.typography.titleLarge)
                }
            }
        } else if (searched && searchText.isNotEmpty() && (selectedOption == SearchType.NUMERO_CUENTA || selectedOption == SearchType.DESCRIPCION_CUENTA)) {
            // Shown when a code or name search has run, the list is empty and the field holds
            // text. searched is never set back to false, so this also shows while new text is
            // typed after a search with no match.
            Text("No se encontraron resultados.")
        } else if (searched && selectedOption == SearchType.DIGITO_VERIFICACION && searchText.isEmpty()) {

        }

        // Detail Dialog
        selectedAccount?.let { account ->
            DetailDialog(
                account = account,
                onDismiss = { selectedAccount = null }
            )
        }
    }
}

/**
 * Only ASCII digits are kept, so dots, dashes and spaces in a NIT are ignored. Input that holds no
 * digits still gets a result of '0'. The DIAN's weights are applied from the rightmost digit and
 * wrap after fifteen digits. The sum is a Long to leave room for long inputs.
 * For example, "12" gives 2*3 + 1*7 = 13, and 13 % 11 = 2, so the result is 11 - 2 = 9,
 * returned as '9'.
 */
fun calcularDigito(nit: String): Char {
    val num = nit.replace("[^0-9]".toRegex(), "")
    val pesos = intArrayOf(3, 7, 13, 17, 19, 23, 29, 37, 41, 43, 47, 53, 59, 67, 71)
    var suma = 0L
    for (i in num.indices) {
        // num holds only ASCII digits, so getNumericValue gives 0 to 9. num.length - 1 - i walks
        // from the last character, so i = 0 pairs the rightmost digit with weight 3.
        suma += Character.getNumericValue(num[num.length - 1 - i]) * pesos[i % pesos.size]
    }
    val resto = suma % 11
    // A remainder of 0 or 1 is the digit itself. Any other remainder maps to the digit 11 - resto,
    // which lies in 2..9.
    return if (resto <= 1) '0' + resto.toInt() else ((11 - resto).toInt() + '0'.code).toChar()
}

/**
 * Setting usePlatformDefaultWidth to false and filling the Surface makes the dialog cover the
 * whole screen. The same onDismiss runs for the system dismiss request and for the close button in
 * DetailDialogContent.
 */
@Composable
fun DetailDialog(
    account: Account,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            DetailDialogContent(
                account = account,
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
fun DetailDialogContent(
    account: Account,
    onDismiss: () -> Unit
) {
    // verticalScroll comes before padding, so the padding sits inside the scrolling content and
    // long description or dynamics text can be scrolled to its end.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Text(account.code, style = MaterialTheme.typography.titleLarge)
        Text(account.name, style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(16.dp))
        Text("Descripción", fontWeight = FontWeight.Bold)
        Text(account.description)
        Spacer(modifier = Modifier.height(16.dp))
        // dynamics defaults to empty in Account, so this heading can appear with no text under it.
        Text("Dinámica", fontWeight = FontWeight.Bold)
        Text(account.dynamics)
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            Text("Cerrar")
        }
    }
}

// The header's columns take the same weights as SearchItemContent's row.
@Composable
fun SearchResultHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Blue)
            .padding(8.dp)
    ) {
        // Weights 1 and 2 give the code a third of the row's width and the name two thirds.
        Text("Código", modifier = Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.Bold)
        Text("Nombre", modifier = Modifier.weight(2f), color = Color.White, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun SearchTypeLabel(type: SearchType) {
    Text(type.label)
}

internal fun setSelectedAccount(state: MutableState<Account?>, account: Account?) {
    state.value = account
}

internal fun setSelectedOption(state: MutableState<SearchType>, option: SearchType) {
    state.value = option
}

internal fun setExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

internal fun setSearchText(state: MutableState<String>, text: String) {
    state.value = text
}

internal fun setVerificationDigit(state: MutableState<Char?>, digit: Char?) {
    state.value = digit
}

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello $name!",
        modifier = modifier
    )
}

/**
 * Previews the whole app inside the theme, including the database helper and the background image.
 */
@Preview(showBackground = true)
@Composable
fun PUCColombiaAppPreview() {
    PUCColombiaTheme {
        PUCColombiaApp()
    }
}
