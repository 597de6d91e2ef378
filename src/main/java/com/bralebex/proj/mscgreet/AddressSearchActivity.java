/*
 * Lets the user search a telephone directory by name and place and hands the chosen entry back to
 * the calling activity. onCreate reads the launching intent's "impl" extra to pick one of two
 * address providers. It then wires the buttons and gives the place field a list of town names to
 * complete from. Pressing search checks the input on the UI thread, shows a blocking progress
 * dialog and starts a GetAddress background task. That task queries the provider with the values
 * stored in _currentWhere and _currentWhat. On success the results replace the contents of
 * _entries, the list the row adapter reads, and tapping a row returns that Address as the activity
 * result.
 */
package com.bralebex.proj.mscgreet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralebex.proj.mscgreet.addressselection.Address;
import com.bralebex.proj.mscgreet.addressselection.IAddressProvider;
import com.bralebex.proj.mscgreet.addressselection.impl.TelegateImpl;
import com.bralebex.proj.mscgreet.addressselection.impl.TelsearchImpl;
import com.bralebex.proj.mscgreet.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity responsible for searching in the telephone directory. All search
 * results are shown to the user.
 */
public class AddressSearchActivity extends BxActivity {

	/**
	 * Backing list for the result rows. The same list object is passed to AddressListAdapter's
	 * super constructor, and ArrayAdapter keeps the list it is given. Results must therefore be
	 * changed in place with clear and addAll; assigning a new list here would leave the adapter
	 * showing the old one. It starts empty, so the list view shows no rows until a search
	 * succeeds. It is changed only in GetAddress.onPostExecute, which runs on the UI thread.
	 */
	private List<Address> _entries = new ArrayList<Address>();

	/**
	 * After some search results were fetched, this adapter will be used for
	 * showing them to the user.
	 */
	private ArrayAdapter<Address> _adapter;

	/**
	 * The provider which can search in the directory.
	 */
	private IAddressProvider _addressProvider;

	/**
	 * What the user requested.
	 */
	private String _currentWhat;

	/**
	 * Where the user requested it.
	 */
	private String _currentWhere;

	/**
	 * The AsyncTask which does the address search. This variable is needed in
	 * order to cancel it, if the user triggered a second search.
	 */
	private AsyncTask<Void, Long, List<Address>> _currentTask;

	/**
	 * Blocking dialog shown while a search is running. startSearch creates a new instance for
	 * every search that passes validation. It is cancelled in startSearch when no connection is
	 * available, or in GetAddress.onPostExecute once the task returns. Because it is made
	 * non-cancelable, the user cannot close it with the back key while waiting for results.
	 */
	private ProgressDialog _processDialog;

	/**
	 * Place names offered as completions for the where field when the impl extra is anything other
	 * than telegate; onCreate wraps this array in an ArrayAdapter for the AutoCompleteTextView.
	 * The entries are only suggestions: the user may type any other text, and startSearch sends
	 * whatever the field holds. The array therefore does not limit what can be searched, and with
	 * this provider the where field may also be left empty.
	 */
	private static final String[] TOWNS_CH = new String[] { "Aeugst am Albis",
			"Affoltern am Albis", "Bonstetten", "Hausen am Albis", "Hedingen",
			"Kappel am Albis", "Knonau", "Maschwanden", "Mettmenstetten",
			"Obfelden", "Ottenbach", "Rifferswil", "Stallikon",
			"Wettswil am Albis", "Adlikon", "Benken (ZH)", "Berg am Irchel",
			"Buch am Irchel", "Dachsen", "Dorf", "Feuerthalen", "Flaach",
			"Flurlingen", "Andelfingen", "Henggart", "Humlikon",
			"Kleinandelfingen", "Laufen-Uhwiesen", "Marthalen",
			"Oberstammheim", "Ossingen", "Rheinau", "Thalheim an der Thur",
			"Trüllikon", "Truttikon", "Unterstammheim", "Volken",
			"Waltalingen", "Bachenbülach", "Bassersdorf", "Bülach",
			"Dietlikon", "Eglisau", "Embrach", "Freienstein-Teufen",
			"Glattfelden", "Hochfelden", "Höri", "Hüntwangen", "Kloten",
			"Lufingen", "Nürensdorf", "Oberembrach", "Opfikon", "Rafz",
			"Rorbas", "Wallisellen", "Wasterkingen", "Wil (ZH)", "Winkel",
			"Bachs", "Boppelsen", "Buchs (ZH)", "Dällikon", "Dänikon",
			"Dielsdorf", "Hüttikon", "Neerach", "Niederglatt", "Niederhasli",
			"Niederweningen", "Oberglatt", "Oberweningen", "Otelfingen",
			"Regensberg", "Regensdorf", "Rümlang", "Schleinikon",
			"Schöfflisdorf", "Stadel", "Steinmaur", "Weiach", "Bäretswil",
			"Bubikon", "Dürnten", "Fischenthal", "Gossau (ZH)", "Grüningen",
			"Hinwil", "Rüti (ZH)", "Seegräben", "Wald (ZH)", "Wetzikon (ZH)",
			"Adliswil", "Hirzel", "Horgen", "Hütten", "Kilchberg (ZH)",
			"Langnau am Albis", "Oberrieden", "Richterswil", "Rüschlikon",
			"Schönenberg (ZH)", "Thalwil", "Wädenswil", "Erlenbach (ZH)",
			"Herrliberg", "Hombrechtikon", "Küsnacht (ZH)", "Männedorf",
			"Meilen", "Oetwil am See", "Stäfa", "Uetikon am See", "Zumikon",
			"Zollikon", "Bauma", "Fehraltorf", "Hittnau", "Illnau-Effretikon",
			"Kyburg", "Lindau", "Pfäffikon", "Russikon", "Sternenberg",
			"Weisslingen", "Wila", "Wildberg", "Dübendorf", "Egg", "Fällanden",
			"Greifensee", "Maur", "Mönchaltorf", "Schwerzenbach", "Uster",
			"Volketswil", "Wangen-Brüttisellen", "Altikon", "Bertschikon",
			"Brütten", "Dägerlen", "Dättlikon", "Dinhard", "Elgg",
			"Ellikon an der Thur", "Elsau", "Hagenbuch", "Hettlingen",
			"Hofstetten (ZH)", "Neftenbach", "Pfungen", "Rickenbach (ZH)",
			"Schlatt (ZH)", "Seuzach", "Turbenthal", "Wiesendangen",
			"Winterthur", "Zell (ZH)", "Aesch (ZH)", "Birmensdorf (ZH)",
			"Dietikon", "Geroldswil", "Oberengstringen", "Oetwil an der Limmat",
			"Schlieren", "Uitikon", "Unterengstringen", "Urdorf",
			"Weiningen (ZH)", "Zürich", "Aarberg", "Bargen (BE)",
			"Grossaffoltern", "Kallnach", "Kappelen", "Lyss", "Meikirch",
			"Radelfingen", "Rapperswil (BE)", "Schüpfen", "Seedorf (BE)",
			"Aarwangen", "Auswil", "Bannwil", "Bleienbach",
			"Busswil bei Melchnau", "Gondiswil", "Langenthal", "Lotzwil",
			"Madiswil", "Melchnau", "Obersteckholz", "Oeschenbach", "Reisiswil",
			"Roggwil (BE)", "Rohrbach", "Rohrbachgraben", "Rütschelen",
			"Schwarzhäusern", "Thunstetten", "Ursenbach", "Wynau", "Bern",
			"Bolligen", "Bremgarten bei Bern", "Kirchlindach", "Köniz",
			"Muri bei Bern", "Oberbalm", "Stettlen", "Vechigen",
			"Wohlen bei Bern", "Zollikofen", "Ittigen", "Ostermundigen",
			"Biel/Bienne", "Evilard", "Arch", "Büetigen", "Büren an der Aare",
			"Diessbach bei Büren", "Dotzigen", "Lengnau (BE)", "Leuzigen",
			"Meienried", "Meinisberg", "Oberwil bei Büren", "Pieterlen",
			"Rüti bei Büren", "Wengi", "Aefligen", "Alchenstorf", "Bäriswil",
			"Burgdorf", "Ersigen", "Hasle bei Burgdorf", "Heimiswil",
			"Hellsau", "Hindelbank", "Höchstetten", "Kernenried",
			"Kirchberg (BE)", "Koppigen", "Krauchthal", "Lyssach",
			"Mötschwil", "Niederösch", "Oberburg", "Oberösch",
			"Rüdtligen-Alchenflüh", "Rumendingen", "Rüti bei Lyssach",
			"Willadingen", "Wynigen", "Corgémont", "Cormoret", "Cortébert",
			"Courtelary", "La Ferrière", "La Heutte", "Mont-Tramelan", "Orvin",
			"Péry", "Plagne", "Renan (BE)", "Romont (BE)", "Saint-Imier",
			"Sonceboz-Sombeval", "Sonvilier", "Tramelan", "Vauffelin",
			"Villeret", "Brüttelen", "Erlach", "Finsterhennen", "Gals",
			"Gampelen", "Ins", "Lüscherz", "Müntschemier", "Siselen",
			"Treiten", "Tschugg", "Vinelz", "Bangerten", "Bätterkinden",
			"Büren zum Hof", "Deisswil bei Münchenbuchsee", "Diemerswil",
			"Etzelkofen", "Fraubrunnen", "Grafenried", "Jegenstorf", "Iffwil",
			"Limpach", "Mattstetten", "Moosseedorf", "Mülchi", "Münchenbuchsee",
			"Münchringen", "Schalunen", "Scheunen", "Urtenen-Schönbühl",
			"Utzenstorf", "Wiggiswil", "Wiler bei Utzenstorf", "Zauggenried",
			"Zielebach", "Zuzwil (BE)", "Adelboden", "Aeschi bei Spiez",
			"Frutigen", "Kandergrund", "Kandersteg", "Krattigen",
			"Reichenbach im Kandertal", "Beatenberg", "Bönigen", "Brienz (BE)",
			"Brienzwiler", "Därligen", "Grindelwald", "Gsteigwiler",
			"Gündlischwand", "Habkern", "Hofstetten bei Brienz", "Interlaken",
			"Iseltwald", "Lauterbrunnen", "Leissigen", "Lütschental",
			"Matten bei Interlaken", "Niederried bei Interlaken",
			"Oberried am Brienzersee", "Ringgenberg (BE)", "Saxeten",
			"Schwanden bei Brienz", "Unterseen", "Wilderswil", "Arni (BE)",
			"Biglen", "Bleiken bei Oberdiessbach", "Bowil", "Brenzikofen",
			"Freimettigen", "Grosshöchstetten", "Häutligen", "Herbligen",
			"Kiesen", "Konolfingen", "Landiswil", "Linden", "Mirchel",
			"Münsingen", "Niederhünigen", "Oberdiessbach", "Oberthal",
			"Oppligen", "Rubigen", "Schlosswil", "Tägertschi", "Walkringen",
			"Worb", "Zäziwil", "Oberhünigen", "Allmendingen", "Wichtrach",
			"Clavaleyres", "Ferenbalm", "Frauenkappelen", "Golaten", "Gurbrü",
			"Kriechenwil", "Laupen", "Mühleberg", "Münchenwiler",
			"Neuenegg", "Wileroltigen", "Belprahon", "Bévilard",
			"Champoz", "Châtelat", "Corcelles (BE)", "Court", "Crémines",
			"Eschert", "Grandval", "Loveresse", "Malleray", "Monible",
			"Moutier", "Perrefitte", "Pontenet", "Reconvilier", "Roches (BE)",
			"Saicourt", "Saules (BE)", "Schelten", "Seehof", "Sornetan",
			"Sorvilier", "Souboz", "Tavannes", "Rebévelier", "Diesse",
			"Lamboing", "La Neuveville", "Nods", "Prêles", "Aegerten",
			"Bellmund", "Brügg", "Bühl", "Epsach", "Hagneck", "Hermrigen",
			"Jens", "Ipsach", "Ligerz", "Merzligen", "Mörigen", "Nidau",
			"Orpund", "Port", "Safnern", "Scheuren", "Schwadernau",
			"Studen (BE)", "Sutz-Lattrigen", "Täuffelen", "Walperswil",
			"Worben", "Twann-Tüscherz", "Därstetten", "Diemtigen",
			"Erlenbach im Simmental", "Niederstocken", "Oberstocken",
			"Oberwil im Simmental", "Reutigen", "Spiez", "Wimmis", "Gadmen",
			"Guttannen", "Hasliberg", "Innertkirchen", "Meiringen",
			"Schattenhalb", "Boltigen", "Lenk", "St. Stephan", "Zweisimmen",
			"Gsteig", "Lauenen", "Saanen", "Guggisberg", "Rüschegg",
			"Schwarzenburg", "Belp", "Burgistein", "Gelterfingen", "Gerzensee",
			"Gurzelen", "Jaberg", "Kaufdorf", "Kehrsatz", "Kienersrüti",
			"Kirchdorf (BE)", "Kirchenthurnen", "Lohnstorf", "Mühledorf (BE)",
			"Mühlethurnen", "Niedermuhlern", "Noflen", "Riggisberg",
			"Rüeggisberg", "Rümligen", "Seftigen", "Toffen", "Uttigen",
			"Wattenwil", "Wald (BE)", "Eggiwil", "Langnau im Emmental",
			"Lauperswil", "Röthenbach im Emmental", "Rüderswil", "Schangnau",
			"Signau", "Trub", "Trubschachen", "Amsoldingen", "Blumenstein",
			"Buchholterberg", "Eriz", "Fahrni", "Heiligenschwendi", "Heimberg",
			"Hilterfingen", "Höfen", "Homberg", "Horrenbach-Buchen",
			"Oberhofen am Thunersee", "Oberlangenegg", "Pohlern",
			"Schwendibach", "Sigriswil", "Steffisburg", "Teuffenthal (BE)",
			"Thierachern", "Thun", "Uebeschi", "Uetendorf", "Unterlangenegg",
			"Wachseldorn", "Zwieselberg", "Forst-Längenbühl",
			"Affoltern im Emmental", "Dürrenroth", "Eriswil", "Huttwil",
			"Lützelflüh", "Rüegsau", "Sumiswald", "Trachselwald",
			"Walterswil (BE)", "Wyssachen", "Attiswil", "Berken", "Bettenhausen",
			"Farnern", "Graben", "Heimenhausen", "Hermiswil", "Herzogenbuchsee",
			"Inkwil", "Niederbipp", "Niederönz", "Oberbipp", "Ochlenberg",
			"Rumisberg", "Seeberg", "Thörigen", "Walliswil bei Niederbipp",
			"Walliswil bei Wangen", "Wangen an der Aare", "Wangenried",
			"Wiedlisbach", "Wolfisberg", "Doppleschwand", "Entlebuch", "Flühli",
			"Hasle (LU)", "Romoos", "Schüpfheim", "Werthenstein",
			"Escholzmatt-Marbach", "Aesch (LU)", "Altwis", "Ballwil", "Emmen",
			"Ermensee", "Eschenbach (LU)", "Hitzkirch", "Hochdorf", "Hohenrain",
			"Inwil", "Rain", "Römerswil", "Rothenburg", "Schongau",
			"Adligenswil", "Buchrain", "Dierikon", "Ebikon", "Gisikon",
			"Greppen", "Honau", "Horw", "Kriens", "Luzern", "Malters",
			"Meggen", "Meierskappel", "Root", "Schwarzenberg", "Udligenswil",
			"Vitznau", "Weggis", "Beromünster", "Büron", "Buttisholz", "Eich",
			"Geuensee", "Grosswangen", "Hildisrieden", "Knutwil", "Mauensee",
			"Neuenkirch", "Nottwil", "Oberkirch", "Rickenbach (LU)", "Ruswil",
			"Schenkon", "Schlierbach", "Sempach", "Sursee", "Triengen",
			"Wolhusen", "Alberswil", "Altbüron", "Altishofen", "Dagmersellen",
			"Ebersecken", "Egolzwil", "Ettiswil", "Fischbach", "Gettnau",
			"Grossdietwil", "Hergiswil bei Willisau", "Luthern", "Menznau",
			"Nebikon", "Pfaffnau", "Reiden", "Roggliswil", "Schötz", "Ufhusen",
			"Wauwil", "Wikon", "Zell (LU)", "Willisau", "Altdorf (UR)",
			"Andermatt", "Attinghausen", "Bauen", "Bürglen (UR)", "Erstfeld",
			"Flüelen", "Göschenen", "Gurtnellen", "Hospental", "Isenthal",
			"Realp", "Schattdorf", "Seedorf (UR)", "Seelisberg", "Silenen",
			"Sisikon", "Spiringen", "Unterschächen", "Wassen", "Einsiedeln",
			"Gersau", "Feusisberg", "Freienbach", "Wollerau", "Küssnacht (SZ)",
			"Altendorf", "Galgenen", "Innerthal", "Lachen", "Reichenburg",
			"Schübelbach", "Tuggen", "Vorderthal", "Wangen (SZ)", "Alpthal",
			"Arth", "Illgau", "Ingenbohl", "Lauerz", "Morschach", "Muotathal",
			"Oberiberg", "Riemenstalden", "Rothenthurm", "Sattel", "Schwyz",
			"Steinen", "Steinerberg", "Unteriberg", "Alpnach", "Engelberg",
			"Giswil", "Kerns", "Lungern", "Sachseln", "Sarnen", "Beckenried",
			"Buochs", "Dallenwil", "Emmetten", "Ennetbürgen", "Ennetmoos",
			"Hergiswil (NW)", "Oberdorf (NW)", "Stans", "Stansstad",
			"Wolfenschiessen", "Glarus Nord", "Glarus Süd", "Glarus", "Baar",
			"Cham", "Hünenberg", "Menzingen", "Neuheim", "Oberägeri", "Risch",
			"Steinhausen", "Unterägeri", "Walchwil", "Zug", "Bussy (FR)",
			"Châbles", "Châtillon (FR)", "Cheiry", "Cheyres", "Cugy (FR)",
			"Domdidier", "Dompierre (FR)", "Estavayer-le-Lac", "Fétigny",
			"Gletterens", "Léchelles", "Lully (FR)", "Ménières",
			"Montagny (FR)", "Morens (FR)", "Murist", "Nuvilly", "Prévondavaux",
			"Rueyres-les-Prés", "Russy", "Saint-Aubin (FR)", "Sévaz",
			"Surpierre", "Vallon", "Villeneuve (FR)", "Vuissens", "Les Montets",
			"Delley-Portalban", "Vernay", "Auboranges", "Billens-Hennens",
			"Chapelle (Glâne)", "Le Châtelard", "Châtonnaye", "Ecublens (FR)",
			"Grangettes", "Massonnens", "Mézières (FR)", "Montet (Glâne)",
			"Romont (FR)", "Rue", "Siviriez", "Ursy", "Villaz-Saint-Pierre",
			"Vuisternens-devant-Romont", "Villorsonnens", "Torny", "La Folliaz",
			"Haut-Intyamon", "Pont-en-Ogoz", "Botterens", "Broc", "Bulle",
			"Cerniat (FR)", "Charmey", "Châtel-sur-Montsalvens", "Corbières",
			"Crésuz", "Echarlens", "Grandvillard", "Gruyères", "Hauteville",
			"Jaun", "Marsens", "Morlon", "Le Pâquier (FR)", "Pont-la-Ville",
			"Riaz", "La Roche", "Sâles", "Sorens", "Vaulruz", "Vuadens",
			"Bas-Intyamon", "Arconciel", "Autafond", "Autigny", "Avry",
			"Belfaux", "Chénens", "Chésopelloz", "Corminboeuf",
			"Corpataux-Magnedens", "Corserey", "Cottens (FR)", "Ependes (FR)",
			"Farvagny", "Ferpicloz", "Fribourg", "Givisiez", "Granges-Paccot",
			"Grolley", "Marly", "Matran", "Neyruz (FR)", "Noréaz",
			"Pierrafortscha", "Ponthaux", "Le Mouret", "Prez-vers-Noréaz",
			"Rossens (FR)", "Le Glèbe", "Senèdes", "Treyvaux",
			"Villars-sur-Glâne", "Villarsel-sur-Marly", "Vuisternens-en-Ogoz",
			"Hauterive (FR)", "La Brillaz", "La Sonnaz", "Barberêche",
			"Courgevaux", "Courlevon", "Courtepin", "Cressier (FR)", "Fräschels",
			"Galmiz", "Gempenach", "Greng", "Gurmels", "Jeuss", "Kerzers",
			"Kleinbösingen", "Lurtigen", "Meyriez", "Misery-Courtion",
			"Muntelier", "Murten", "Ried bei Kerzers", "Salvenach", "Ulmiz",
			"Villarepos", "Bas-Vully", "Haut-Vully", "Wallenried", "Alterswil",
			"Brünisried", "Düdingen", "Giffers", "Bösingen", "Heitenried",
			"Oberschrot", "Plaffeien", "Plasselb", "Rechthalten",
			"St. Antoni", "St. Silvester", "St. Ursen", "Schmitten (FR)",
			"Tafers", "Tentlingen", "Ueberstorf", "Wünnewil-Flamatt", "Zumholz",
			"Attalens", "Bossonnens", "Châtel-Saint-Denis", "Granges (Veveyse)",
			"Remaufens", "Saint-Martin (FR)", "Semsales", "Le Flon",
			"La Verrerie", "Egerkingen", "Härkingen", "Kestenholz", "Neuendorf",
			"Niederbuchsiten", "Oberbuchsiten", "Oensingen", "Wolfwil",
			"Aedermannsdorf", "Balsthal", "Gänsbrunnen", "Herbetswil",
			"Holderbank (SO)", "Laupersdorf", "Matzendorf", "Mümliswil-Ramiswil",
			"Welschenrohr", "Aetigkofen", "Aetingen", "Bibern (SO)", "Biezwil",
			"Brügglen", "Gossliwil", "Hessigkofen", "Küttigkofen",
			"Kyburg-Buchegg", "Lüterkofen-Ichertswil",
			"Lüterswil-Gächliwil", "Messen", "Mühledorf (SO)", "Schnottwil",
			"Tscheppach", "Unterramsern", "Lüsslingen-Nennigkofen", "Bättwil",
			"Büren (SO)", "Dornach", "Gempen", "Hochwald", "Hofstetten-Flüh",
			"Metzerlen-Mariastein", "Nuglar-St. Pantaleon", "Rodersdorf",
			"Seewen", "Witterswil", "Hauenstein-Ifenthal", "Kienberg",
			"Lostorf", "Niedergösgen", "Obergösgen", "Rohr (SO)",
			"Stüsslingen", "Trimbach", "Winznau", "Wisen (SO)",
			"Erlinsbach (SO)", "Aeschi (SO)", "Biberist", "Bolken", "Deitingen",
			"Derendingen", "Etziken", "Gerlafingen", "Halten", "Horriwil",
			"Hüniken", "Kriegstetten", "Lohn-Ammannsegg", "Luterbach",
			"Obergerlafingen", "Oekingen", "Recherswil", "Subingen", "Zuchwil",
			"Drei Höfe", "Balm bei Günsberg", "Bellach", "Bettlach",
			"Feldbrunnen-St. Niklaus", "Flumenthal", "Grenchen", "Günsberg",
			"Hubersdorf", "Kammersrohr", "Langendorf", "Lommiswil",
			"Oberdorf (SO)", "Riedholz", "Rüttenen", "Selzach", "Boningen",
			"Däniken", "Dulliken", "Eppenberg-Wöschnau", "Fulenbach",
			"Gretzenbach", "Gunzgen", "Hägendorf", "Kappel (SO)", "Olten",
			"Rickenbach (SO)", "Schönenwerd", "Starrkirch-Wil",
			"Walterswil (SO)", "Wangen bei Olten", "Solothurn", "Bärschwil",
			"Beinwil (SO)", "Breitenbach", "Büsserach", "Erschwil", "Fehren",
			"Grindel", "Himmelried", "Kleinlützel", "Meltingen", "Nunningen",
			"Zullwil", "Basel", "Bettingen", "Riehen", "Aesch (BL)",
			"Allschwil", "Arlesheim", "Biel-Benken", "Binningen", "Birsfelden",
			"Bottmingen", "Ettingen", "Münchenstein", "Muttenz", "Oberwil (BL)",
			"Pfeffingen", "Reinach (BL)", "Schönenbuch", "Therwil", "Blauen",
			"Brislach", "Burg im Leimental", "Dittingen", "Duggingen",
			"Grellingen", "Laufen", "Liesberg", "Nenzlingen", "Roggenburg",
			"Röschenz", "Wahlen", "Zwingen", "Arisdorf", "Augst", "Bubendorf",
			"Frenkendorf", "Füllinsdorf", "Giebenach", "Hersberg", "Lausen",
			"Liestal", "Lupsingen", "Pratteln", "Ramlinsburg", "Seltisberg",
			"Ziefen", "Anwil", "Böckten", "Buckten", "Buus", "Diepflingen",
			"Gelterkinden", "Häfelfingen", "Hemmiken", "Itingen", "Känerkinden",
			"Kilchberg (BL)", "Läufelfingen", "Maisprach", "Nusshof", "Oltingen",
			"Ormalingen", "Rickenbach (BL)", "Rothenfluh", "Rümlingen",
			"Rünenberg", "Sissach", "Tecknau", "Tenniken", "Thürnen",
			"Wenslingen", "Wintersingen", "Wittinsburg", "Zeglingen", "Zunzgen",
			"Arboldswil", "Bennwil", "Bretzwil", "Diegten", "Eptingen",
			"Hölstein", "Lampenberg", "Langenbruck", "Lauwil", "Liedertswil",
			"Niederdorf", "Oberdorf (BL)", "Reigoldswil", "Titterten",
			"Waldenburg", "Gächlingen", "Löhningen", "Neunkirch", "Büttenhardt",
			"Dörflingen", "Lohn (SH)", "Stetten (SH)", "Thayngen", "Bargen (SH)",
			"Beringen", "Buchberg", "Merishausen", "Neuhausen am Rheinfall",
			"Rüdlingen", "Schaffhausen", "Beggingen", "Schleitheim", "Siblingen",
			"Buch (SH)", "Hemishofen", "Ramsen", "Stein am Rhein", "Hallau",
			"Oberhallau", "Trasadingen", "Wilchingen", "Herisau", "Hundwil",
			"Schönengrund", "Schwellbrunn", "Stein (AR)", "Urnäsch",
			"Waldstatt", "Bühler", "Gais", "Speicher", "Teufen (AR)", "Trogen",
			"Grub (AR)", "Heiden", "Lutzenberg", "Rehetobel", "Reute (AR)",
			"Wald (AR)", "Walzenhausen", "Wolfhalden", "Appenzell", "Gonten",
			"Rüte", "Schlatt-Haslen", "Schwende", "Oberegg", "Häggenschwil",
			"Muolen", "St. Gallen", "Wittenbach", "Berg (SG)", "Eggersriet",
			"Goldach", "Mörschwil", "Rorschach", "Rorschacherberg", "Steinach",
			"Tübach", "Untereggen", "Au (SG)", "Balgach", "Berneck", "Diepoldsau",
			"Rheineck", "St. Margrethen", "Thal", "Widnau", "Altstätten",
			"Eichberg", "Marbach (SG)", "Oberriet (SG)", "Rebstein", "Rüthi (SG)",
			"Buchs (SG)", "Gams", "Grabs", "Sennwald", "Sevelen", "Wartau",
			"Bad Ragaz", "Flums", "Mels", "Pfäfers", "Quarten", "Sargans",
			"Vilters-Wangs", "Walenstadt", "Amden", "Benken (SG)", "Kaltbrunn",
			"Schänis", "Weesen", "Schmerikon", "Uznach", "Rapperswil-Jona",
			"Gommiswald", "Eschenbach (SG)", "Ebnat-Kappel",
			"Wildhaus-Alt St. Johann", "Nesslau", "Hemberg", "Lichtensteig",
			"Oberhelfenschwil", "Neckertal", "Wattwil", "Kirchberg (SG)",
			"Lütisburg", "Mosnang", "Bütschwil-Ganterschwil", "Degersheim",
			"Flawil", "Jonschwil", "Oberuzwil", "Uzwil", "Niederbüren",
			"Niederhelfenschwil", "Oberbüren", "Zuzwil (SG)", "Wil (SG)",
			"Andwil (SG)", "Gaiserwald", "Gossau (SG)", "Waldkirch", "Alvaschein",
			"Mon", "Mutten", "Stierva", "Tiefencastel", "Vaz/Obervaz", "Alvaneu",
			"Brienz/Brinzauls", "Lantsch/Lenz", "Schmitten (GR)", "Surava",
			"Bergün/Bravuogn", "Filisur", "Bivio", "Cunter", "Marmorera",
			"Mulegns", "Riom-Parsonz", "Salouf", "Savognin", "Sur",
			"Tinizong-Rona", "Brusio", "Poschiavo", "Castrisch", "Falera", "Ilanz",
			"Laax", "Ladir", "Luven", "Pitasch", "Riein", "Ruschein", "Sagogn",
			"Schluein", "Schnaus", "Sevgein", "Duvin", "St. Martin", "Vals",
			"Andiast", "Obersaxen", "Pigniu", "Rueun", "Siat", "Waltensburg/Vuorz",
			"Mundaun", "Lumnezia", "Almens", "Fürstenau", "Paspels", "Pratval",
			"Rodels", "Rothenbrunnen", "Scharans", "Sils im Domleschg", "Cazis",
			"Flerden", "Masein", "Thusis", "Tschappina", "Urmein", "Tomils",
			"Safiental", "Avers", "Hinterrhein", "Nufenen", "Splügen", "Sufers",
			"Andeer", "Casti-Wergenstein", "Donat", "Lohn (GR)", "Mathon",
			"Rongellen", "Zillis-Reischen", "Ferrera", "Bonaduz", "Domat/Ems",
			"Rhäzüns", "Felsberg", "Flims", "Tamins", "Trin", "Ardez", "Guarda",
			"Lavin", "Susch", "Tarasp", "Zernez", "Samnaun", "Ftan", "Scuol",
			"Sent", "Valsot", "Bever", "Celerina/Schlarigna", "Madulain",
			"Pontresina", "La Punt-Chamues-ch", "Samedan", "St. Moritz",
			"S-chanf", "Sils im Engadin/Segl", "Silvaplana", "Zuoz", "Bregaglia",
			"Arvigo", "Braggio", "Buseno", "Castaneda", "Cauco", "Rossa",
			"Santa Maria in Calanca", "Selma", "Lostallo", "Mesocco", "Soazza",
			"Cama", "Grono", "Leggia", "Roveredo (GR)", "San Vittore", "Verdabbio",
			"Val Müstair", "Davos", "Fideris", "Furna", "Jenaz", "Klosters-Serneus",
			"Conters im Prättigau", "Küblis", "Saas", "Luzein", "St. Antönien",
			"Chur", "Churwalden", "Arosa", "Maladers", "Tschiertschen-Praden",
			"Haldenstein", "Trimmis", "Untervaz", "Zizers", "Fläsch", "Jenins",
			"Maienfeld", "Malans", "Landquart", "Grüsch", "Schiers",
			"Seewis im Prättigau", "Breil/Brigels", "Disentis/Mustér",
			"Medel (Lucmagn)", "Sumvitg", "Tujetsch", "Trun", "Aarau", "Biberstein",
			"Buchs (AG)", "Densbüren", "Erlinsbach (AG)", "Gränichen", "Hirschthal",
			"Küttigen", "Muhen", "Oberentfelden", "Suhr", "Unterentfelden",
			"Baden", "Bellikon", "Bergdietikon", "Birmenstorf (AG)", "Ennetbaden",
			"Fislisbach", "Freienwil", "Gebenstorf", "Killwangen", "Künten",
			"Mägenwil", "Mellingen", "Neuenhof", "Niederrohrdorf", "Oberrohrdorf",
			"Obersiggenthal", "Remetschwil", "Spreitenbach", "Stetten (AG)", "Turgi",
			"Untersiggenthal", "Wettingen", "Wohlenschwil", "Würenlingen",
			"Würenlos", "Ehrendingen", "Arni (AG)", "Berikon", "Bremgarten (AG)",
			"Büttikon", "Dottikon", "Eggenwil", "Fischbach-Göslikon", "Hägglingen",
			"Hermetschwil-Staffeln", "Jonen", "Niederwil (AG)", "Oberlunkhofen",
			"Oberwil-Lieli", "Rudolfstetten-Friedlisberg", "Sarmenstorf",
			"Tägerig", "Uezwil", "Unterlunkhofen", "Villmergen", "Widen",
			"Wohlen (AG)", "Zufikon", "Islisberg", "Auenstein", "Birr", "Birrhard",
			"Bözen", "Brugg", "Effingen", "Elfingen", "Habsburg", "Hausen (AG)",
			"Lupfig", "Mandach", "Mönthal", "Mülligen", "Oberflachs", "Remigen",
			"Riniken", "Rüfenach", "Scherz", "Schinznach-Bad", "Schinznach-Dorf",
			"Thalheim (AG)", "Veltheim (AG)", "Villigen", "Villnachern", "Windisch",
			"Bözberg", "Beinwil am See", "Birrwil", "Burg (AG)", "Dürrenäsch",
			"Gontenschwil", "Holziken", "Leimbach (AG)", "Leutwil", "Menziken",
			"Oberkulm", "Reinach (AG)", "Schlossrued", "Schmiedrued", "Schöftland",
			"Teufenthal (AG)", "Unterkulm", "Zetzwil", "Eiken", "Frick", "Gansingen",
			"Gipf-Oberfrick", "Herznach", "Hornussen", "Kaisten", "Laufenburg",
			"Münchwilen (AG)", "Oberhof", "Oeschgen", "Schwaderloch", "Sisseln",
			"Ueken", "Wittnau", "Wölflinswil", "Zeihen", "Mettauertal", "Ammerswil",
			"Boniswil", "Brunegg", "Dintikon", "Egliswil", "Fahrwangen", "Hallwil",
			"Hendschiken", "Holderbank (AG)", "Hunzenschwil", "Lenzburg",
			"Meisterschwanden", "Möriken-Wildegg", "Niederlenz", "Othmarsingen",
			"Rupperswil", "Schafisheim", "Seengen", "Seon", "Staufen", "Abtwil",
			"Aristau", "Auw", "Beinwil (Freiamt)", "Besenbüren", "Bettwil", "Boswil",
			"Bünzen", "Buttwil", "Dietwil", "Geltwil", "Kallern", "Merenschwand",
			"Mühlau", "Muri (AG)", "Oberrüti", "Rottenschwil", "Sins", "Waltenschwil",
			"Hellikon", "Kaiseraugst", "Magden", "Möhlin", "Mumpf", "Obermumpf",
			"Olsberg", "Rheinfelden", "Schupfart", "Stein (AG)", "Wallbach",
			"Wegenstetten", "Zeiningen", "Zuzgen", "Aarburg", "Attelwil", "Bottenwil",
			"Brittnau", "Kirchleerau", "Kölliken", "Moosleerau", "Murgenthal",
			"Oftringen", "Reitnau", "Rothrist", "Safenwil", "Staffelbach",
			"Strengelbach", "Uerkheim", "Vordemwald", "Wiliberg", "Zofingen",
			"Baldingen", "Böbikon", "Böttstein", "Döttingen", "Endingen", "Fisibach",
			"Full-Reuenthal", "Kaiserstuhl", "Klingnau", "Koblenz", "Leibstadt",
			"Lengnau (AG)", "Leuggern", "Mellikon", "Rekingen (AG)", "Rietheim",
			"Rümikon", "Schneisingen", "Siglistorf", "Tegerfelden", "Unterendingen",
			"Wislikofen", "Bad Zurzach", "Arbon", "Dozwil", "Egnach", "Hefenhofen",
			"Horn", "Kesswil", "Roggwil (TG)", "Romanshorn", "Salmsach", "Sommeri",
			"Uttwil", "Amriswil", "Bischofszell", "Erlen", "Hauptwil-Gottshaus",
			"Hohentannen", "Kradolf-Schönenberg", "Sulgen", "Zihlschlacht-Sitterdorf",
			"Basadingen-Schlattingen", "Diessenhofen", "Schlatt (TG)", "Aadorf",
			"Felben-Wellhausen", "Frauenfeld", "Gachnang", "Hüttlingen", "Matzingen",
			"Neunforn", "Stettfurt", "Thundorf", "Uesslingen-Buch",
			"Warth-Weiningen", "Altnau", "Bottighofen", "Ermatingen", "Gottlieben",
			"Güttingen", "Kemmental", "Kreuzlingen", "Langrickenbach", "Lengwil",
			"Münsterlingen", "Tägerwilen", "Wäldi", "Affeltrangen", "Bettwiesen",
			"Bichelsee-Balterswil", "Braunau", "Eschlikon", "Fischingen", "Lommis",
			"Münchwilen (TG)", "Rickenbach (TG)", "Schönholzerswilen", "Sirnach",
			"Tobel-Tägerschen", "Wängi", "Wilen (TG)", "Wuppenau", "Berlingen",
			"Eschenz", "Herdern", "Homburg", "Hüttwilen", "Mammern", "Müllheim",
			"Pfyn", "Raperswilen", "Salenstein", "Steckborn", "Wagenhausen",
			"Amlikon-Bissegg", "Berg (TG)", "Birwinken", "Bürglen (TG)", "Bussnang",
			"Märstetten", "Weinfelden", "Wigoltingen", "Arbedo-Castione", "Bellinzona",
			"Cadenazzo", "Camorino", "Giubiasco", "Gnosca", "Gorduno", "Gudo", "Isone",
			"Lumino", "Moleno", "Monte Carasso", "Pianezzo", "Preonzo",
			"Sant'Antonino", "Sant'Antonio", "Sementina", "Acquarossa", "Blenio",
			"Serravalle", "Airolo", "Bedretto", "Bodio", "Dalpe", "Faido", "Giornico",
			"Personico", "Pollegio", "Prato (Leventina)", "Quinto", "Sobrio", "Ascona",
			"Brione (Verzasca)", "Brione sopra Minusio", "Brissago", "Corippo",
			"Frasco", "Gordola", "Gresso", "Lavertezzo", "Locarno", "Losone",
			"Mergoscia", "Minusio", "Mosogno", "Muralto", "Orselina",
			"Ronco sopra Ascona", "Sonogno", "Tenero-Contra", "Vergeletto", "Vogorno",
			"Onsernone", "Isorno", "Cugnasco-Gerra", "Agno", "Aranno", "Arogno",
			"Astano", "Bedano", "Bedigliora", "Bioggio", "Bissone", "Brusino Arsizio",
			"Cademario", "Cadempino", "Canobbio", "Caslano", "Comano", "Croglio",
			"Cureglia", "Curio", "Grancia", "Gravesano", "Lamone", "Lugano",
			"Magliaso", "Manno", "Maroggia", "Massagno", "Melano", "Melide",
			"Mezzovico-Vira", "Miglieglia", "Monteggio", "Morcote", "Muzzano",
			"Neggio", "Novaggio", "Origlio", "Paradiso", "Ponte Capriasca",
			"Ponte Tresa", "Porza", "Pura", "Rovio", "Savosa", "Sessa", "Sorengo",
			"Capriasca", "Torricella-Taverne", "Vernate", "Vezia", "Vico Morcote",
			"Collina d'Oro", "Alto Malcantone", "Monteceneri", "Balerna",
			"Castel San Pietro", "Chiasso", "Coldrerio", "Mendrisio", "Morbio Inferiore",
			"Novazzano", "Riva San Vitale", "Stabio", "Vacallo", "Breggia", "Biasca",
			"Claro", "Cresciano", "Iragna", "Lodrino", "Osogna", "Bosco/Gurin",
			"Campo (Vallemaggia)", "Cerentino", "Cevio", "Linescio", "Maggia",
			"Lavizzara", "Avegno Gordevio", "Terre di Pedemonte", "Centovalli",
			"Gambarogno", "Aigle", "Bex", "Chessel", "Corbeyrier", "Gryon",
			"Lavey-Morcles", "Leysin", "Noville", "Ollon", "Ormont-Dessous",
			"Ormont-Dessus", "Rennaz", "Roche (VD)", "Villeneuve (VD)", "Yvorne",
			"Apples", "Aubonne", "Ballens", "Berolle", "Bière", "Bougy-Villars",
			"Féchy", "Gimel", "Longirod", "Marchissy", "Mollens (VD)", "Montherod",
			"Saint-George", "Saint-Livres", "Saint-Oyens", "Saubraz", "Avenches",
			"Cudrefin", "Faoug", "Vully-les-Lacs", "Bettens", "Bournens", "Boussens",
			"La Chaux (Cossonay)", "Chavannes-le-Veyron", "Chevilly", "Cossonay",
			"Cottens (VD)", "Cuarnens", "Daillens", "Dizy", "Eclépens", "Ferreyres",
			"Gollion", "Grancy", "L'Isle", "Lussery-Villars", "Mauraz", "Mex (VD)",
			"Moiry", "Mont-la-Ville", "Montricher", "Orny", "Pampigny", "Penthalaz",
			"Penthaz", "Pompaples", "La Sarraz", "Senarclens", "Sévery", "Sullens",
			"Vufflens-la-Ville", "Assens", "Bercher", "Bioley-Orjulaz", "Bottens",
			"Bretigny-sur-Morrens", "Cugy (VD)", "Echallens", "Essertines-sur-Yverdon",
			"Etagnières", "Fey", "Froideville", "Morrens (VD)", "Oulens-sous-Echallens",
			"Pailly", "Penthéréaz", "Poliez-Pittet", "Rueyres", "Saint-Barthélemy (VD)",
			"Villars-le-Terroir", "Vuarrens", "Montilliez", "Goumoëns", "Bonvillars",
			"Bullet", "Champagne", "Concise", "Corcelles-près-Concise", "Fiez",
			"Fontaines-sur-Grandson", "Giez", "Grandevent", "Grandson", "Mauborget",
			"Mutrux", "Novalles", "Onnens (VD)", "Provence", "Sainte-Croix",
			"Tévenon", "Belmont-sur-Lausanne", "Cheseaux-sur-Lausanne", "Crissier",
			"Epalinges", "Jouxtens-Mézery", "Lausanne", "Le Mont-sur-Lausanne", "Paudex",
			"Prilly", "Pully", "Renens (VD)", "Romanel-sur-Lausanne", "Chexbres",
			"Forel (Lavaux)", "Lutry", "Puidoux", "Rivaz", "Saint-Saphorin (Lavaux)",
			"Savigny", "Bourg-en-Lavaux", "Aclens", "Bremblens", "Buchillon",
			"Bussigny-près-Lausanne", "Bussy-Chardonney", "Chavannes-près-Renens",
			"Chigny", "Clarmont", "Denens", "Denges", "Echandens", "Echichens",
			"Ecublens (VD)", "Etoy", "Lavigny", "Lonay", "Lully (VD)",
			"Lussy-sur-Morges", "Morges", "Préverenges", "Reverolle", "Romanel-sur-Morges",
			"Saint-Prex", "Saint-Sulpice (VD)", "Tolochenaz", "Vaux-sur-Morges",
			"Villars-Sainte-Croix", "Villars-sous-Yens", "Vufflens-le-Château",
			"Vullierens", "Yens", "Boulens", "Brenles", "Bussy-sur-Moudon",
			"Chavannes-sur-Moudon", "Chesalles-sur-Moudon", "Cremin", "Curtilles",
			"Dompierre (VD)", "Forel-sur-Lucens", "Hermenches", "Lovatens", "Lucens",
			"Moudon", "Ogens", "Prévonloup", "Rossenges", "Sarzens", "Syens",
			"Villars-le-Comte", "Vucherens", "Montanaire", "Arnex-sur-Nyon", "Arzier",
			"Bassins", "Begnins", "Bogis-Bossey", "Borex", "Chavannes-de-Bogis",
			"Chavannes-des-Bois", "Chéserex", "Coinsins", "Commugny", "Coppet",
			"Crans-près-Céligny", "Crassier", "Duillier", "Eysins", "Founex",
			"Genolier", "Gingins", "Givrins", "Gland", "Grens", "Mies", "Nyon",
			"Prangins", "La Rippe", "Saint-Cergue", "Signy-Avenex", "Tannay",
			"Trélex", "Le Vaud", "Vich", "L'Abergement", "Agiez", "Arnex-sur-Orbe",
			"Ballaigues", "Baulmes", "Bavois", "Bofflens", "Bretonnières", "Chavornay",
			"Les Clées", "Corcelles-sur-Chavornay", "Croy", "Juriens", "Lignerolle",
			"Montcherand", "Orbe", "La Praz", "Premier", "Rances", "Romainmôtier-Envy",
			"Sergey", "Valeyres-sous-Rances", "Vallorbe", "Vaulion", "Vuiteboeuf",
			"Carrouge (VD)", "Corcelles-le-Jorat", "Essertes", "Ferlens (VD)",
			"Maracon", "Mézières (VD)", "Montpreveyres", "Ropraz", "Servion",
			"Vulliens", "Jorat-Menthue", "Oron", "Champtauroz", "Chevroux",
			"Corcelles-près-Payerne", "Grandcour", "Henniez", "Missy", "Payerne",
			"Trey", "Treytorrens (Payerne)", "Villarzel", "Valbroye", "Château-d'Oex",
			"Rossinière", "Rougemont", "Allaman", "Bursinel", "Bursins", "Burtigny",
			"Dully", "Essertines-sur-Rolle", "Gilly", "Luins", "Mont-sur-Rolle",
			"Perroy", "Rolle", "Tartegnin", "Vinzel", "L'Abbaye", "Le Chenit", "Le Lieu",
			"Blonay", "Chardonne", "Corseaux", "Corsier-sur-Vevey", "Jongny",
			"Montreux", "Saint-Légier-La Chiésaz", "La Tour-de-Peilz", "Vevey",
			"Veytaux", "Belmont-sur-Yverdon", "Bioley-Magnoux", "Chamblon", "Champvent",
			"Chavannes-le-Chêne", "Chêne-Pâquier", "Cheseaux-Noréaz", "Cronay",
			"Cuarny", "Démoret", "Donneloye", "Ependes (VD)", "Essert-Pittet", "Mathod",
			"Molondin", "Montagny-près-Yverdon", "Oppens", "Orges", "Orzens", "Pomy",
			"Rovray", "Suchy", "Suscévaz", "Treycovagnes", "Ursins",
			"Valeyres-sous-Montagny", "Valeyres-sous-Ursins", "Villars-Epeney",
			"Vugelles-La Mothe", "Yverdon-les-Bains", "Yvonand", "Brig-Glis", "Eggerberg",
			"Naters", "Ried-Brig", "Simplon", "Termen", "Zwischbergen", "Ardon",
			"Chamoson", "Conthey", "Nendaz", "Vétroz", "Bagnes", "Bourg-Saint-Pierre",
			"Liddes", "Orsières", "Sembrancher", "Vollèges", "Bellwald", "Binn",
			"Blitzingen", "Ernen", "Fiesch", "Fieschertal", "Lax", "Niederwald",
			"Grafschaft", "Münster-Geschinen", "Reckingen-Gluringen", "Obergoms",
			"Les Agettes", "Ayent", "Evolène", "Hérémence", "Saint-Martin (VS)",
			"Vex", "Mont-Noble", "Agarn", "Albinen", "Ergisch", "Inden", "Leuk",
			"Leukerbad", "Oberems", "Salgesch", "Varen", "Guttet-Feschel",
			"Gampel-Bratsch", "Turtmann-Unterems", "Bovernier", "Charrat", "Fully",
			"Isérables", "Leytron", "Martigny", "Martigny-Combe", "Riddes",
			"Saillon", "Saxon", "Trient", "Champéry", "Collombey-Muraz", "Monthey",
			"Port-Valais", "Saint-Gingolph", "Troistorrents", "Val-d'Illiez", "Vionnaz",
			"Vouvry", "Betten", "Bister", "Bitsch", "Grengiols", "Martisberg", "Riederalp",
			"Ausserberg", "Blatten", "Bürchen", "Eischoll", "Ferden", "Kippel",
			"Niedergesteln", "Raron", "Unterbäch", "Wiler (Lötschen)", "Mörel-Filet",
			"Steg-Hohtenn", "Collonges", "Dorénaz", "Evionnaz", "Finhaut", "Massongex",
			"Saint-Maurice", "Salvan", "Vernayaz", "Vérossaz", "Chalais", "Chermignon",
			"Chippis", "Grône", "Icogne", "Lens", "Miège", "Mollens (VS)", "Montana",
			"Randogne", "Saint-Léonard", "Sierre", "Venthône", "Veyras", "Anniviers",
			"Arbaz", "Grimisuat", "Savièse", "Sion", "Veysonnaz", "Baltschieder",
			"Eisten", "Embd", "Grächen", "Lalden", "Randa", "Saas-Almagell",
			"Saas-Balen", "Saas-Fee", "Saas-Grund", "St. Niklaus", "Stalden (VS)",
			"Staldenried", "Täsch", "Törbel", "Visp", "Visperterminen", "Zeneggen",
			"Zermatt", "Bevaix", "Boudry", "Brot-Dessous", "Corcelles-Cormondrèche",
			"Cortaillod", "Fresens", "Gorgier", "Montalchez", "Peseux", "Rochefort",
			"Saint-Aubin-Sauges", "Vaumarcus", "Milvignes", "La Chaux-de-Fonds",
			"Les Planchettes", "La Sagne", "Les Brenets", "La Brévine",
			"Brot-Plamboz", "Le Cerneux-Péquignot", "La Chaux-du-Milieu", "Le Locle",
			"Les Ponts-de-Martel", "Cornaux", "Cressier (NE)", "Enges",
			"Hauterive (NE)", "Le Landeron", "Lignières", "Neuchâtel", "Saint-Blaise",
			"La Tène", "Valangin", "Val-de-Ruz", "La Côte-aux-Fées",
			"Les Verrières", "Val-de-Travers", "Aire-la-Ville", "Anières", "Avully",
			"Avusy", "Bardonnex", "Bellevue", "Bernex", "Carouge (GE)", "Cartigny",
			"Céligny", "Chancy", "Chêne-Bougeries", "Chêne-Bourg", "Choulex",
			"Collex-Bossy", "Collonge-Bellerive", "Cologny", "Confignon", "Corsier (GE)",
			"Dardagny", "Genève", "Genthod", "Le Grand-Saconnex", "Gy", "Hermance",
			"Jussy", "Laconnex", "Lancy", "Meinier", "Meyrin", "Onex", "Perly-Certoux",
			"Plan-les-Ouates", "Pregny-Chambésy", "Presinge", "Puplinge", "Russin",
			"Satigny", "Soral", "Thônex", "Troinex", "Vandoeuvres", "Vernier",
			"Versoix", "Veyrier", "Boécourt", "Bourrignon", "Châtillon (JU)",
			"Corban", "Courchapoix", "Courrendlin", "Courroux", "Courtételle",
			"Delémont", "Develier", "Ederswiler", "Mervelier", "Mettembert", "Movelier",
			"Pleigne", "Rebeuvelier", "Rossemaison", "Saulcy", "Soyhières", "Vellerat",
			"Haute-Sorne", "Val Terbi", "Le Bémont (JU)", "Les Bois",
			"Les Breuleux", "La Chaux-des-Breuleux", "Les Enfers",
			"Les Genevez (JU)", "Lajoux (JU)", "Montfaucon", "Muriaux",
			"Le Noirmont", "Saignelégier", "Saint-Brais", "Soubey", "Alle",
			"Beurnevésin", "Boncourt", "Bonfol", "Bure", "Coeuve", "Cornol",
			"Courchavon", "Courgenay", "Courtedoux", "Damphreux", "Fahy",
			"Fontenais", "Grandfontaine", "Lugnez", "Porrentruy", "Rocourt",
			"Vendlincourt", "Basse-Allaine", "Clos du Doubs", "Haute-Ajoie",
			"La Baroche" };
	/**
	 * Place names offered as completions for the where field when the impl extra is exactly
	 * telegate. It plays the same role as TOWNS_CH, including being only a suggestion list. With
	 * this provider a place is required, so startSearch refuses to search while the where field is
	 * empty, whatever this array holds.
	 */
	private static final String[] TOWNS_DE = new String[] { "Berlin", "Hamburg",
			"München", "Köln", "Frankfurt am Main", "Stuttgart", "Düsseldorf",
			"Dortmund", "Essen", "Bremen", "Hannover", "Leipzig", "Dresden",
			"Nürnberg", "Duisburg", "Bochum", "Wuppertal", "Bielefeld", "Bonn",
			"Mannheim", "Karlsruhe", "Wiesbaden", "Münster", "Augsburg",
			"Gelsenkirchen", "Aachen", "Mönchengladbach", "Braunschweig",
			"Chemnitz", "Kiel", "Krefeld", "Halle-Saale", "Magdeburg",
			"Freiburg im Breisgau", "Oberhausen", "Lübeck", "Erfurt",
			"Rostock", "Mainz", "Kassel", "Hagen", "Hamm", "Saarbrücken",
			"Mülheim an der Ruhr", "Herne", "Osnabrück",
			"Ludwigshafen am Rhein", "Oldenburg", "Solingen", "Leverkusen",
			"Potsdam", "Neuss", "Heidelberg", "Paderborn", "Darmstadt",
			"Regensburg", "Würzburg", "Ingolstadt", "Heilbronn", "Ulm",
			"Göttingen", "Wolfsburg", "Pforzheim", "Recklinghausen",
			"Offenbach am Main", "Bottrop", "Fürth", "Bremerhaven",
			"Reutlingen", "Remscheid", "Koblenz", "Moers", "Bergisch Gladbach",
			"Erlangen", "Trier", "Jena", "Siegen", "Salzgitter", "Hildesheim",
			"Cottbus", "Gera", "Kaiserslautern", "Witten", "Gütersloh",
			"Iserlohn", "Schwerin", "Zwickau", "Düren", "Esslingen am Neckar",
			"Ratingen", "Flensburg", "Hanau", "Marl", "Tübingen", "Lünen",
			"Dessau-Roßlau", "Ludwigsburg", "Velbert", "Konstanz", "Minden",
			"Worms", "Wilhelmshaven", "Villingen-Schwenningen", "Marburg",
			"Dorsten", "Neumünster", "Rheine", "Gießen", "Lüdenscheid",
			"Castrop-Rauxel", "Gladbeck", "Viersen", "Troisdorf", "Arnsberg",
			"Delmenhorst", "Bocholt", "Detmold", "Lüneburg", "Bayreuth",
			"Brandenburg an der Havel", "Norderstedt", "Celle", "Bamberg",
			"Dinslaken", "Aschaffenburg", "Lippstadt", "Unna", "Plauen",
			"Aalen", "Weimar", "Neubrandenburg", "Kerpen", "Neuwied",
			"Herford", "Fulda", "Grevenbroich", "Dormagen", "Landshut",
			"Herten", "Bergheim", "Kempten", "Garbsen", "Wesel", "Rosenheim",
			"Frankfurt", "Sindelfingen", "Schwäbisch Gmünd", "Rüsselsheim",
			"Offenburg", "Langenfeld", "Friedrichshafen", "Hameln", "Stralsund",
			"Stolberg", "Hürth", "Göppingen", "Menden", "Görlitz", "Euskirchen",
			"Hattingen", "Hilden", "Sankt Augustin", "Eschweiler",
			"Baden-Baden", "Greifswald", "Meerbusch", "Bad Salzuflen", "Pulheim",
			"Schweinfurt", "Neustadt an der Weinstraße", "Ahlen", "Wolfenbüttel",
			"Nordhorn", "Neu-Ulm", "Waiblingen", "Langenhagen", "Willich",
			"Bad Homburg", "Gummersbach", "Wetzlar", "Ibbenbüren", "Lingen",
			"Emden", "Bergkamen", "Cuxhaven", "Erftstadt", "Passau", "Speyer",
			"Frechen", "Ravensburg", "Kleve", "Peine", "Soest", "Bornheim",
			"Schwerte", "Bad Oeynhausen", "Heidenheim an der Brenz", "Elmshorn",
			"Lörrach", "Neunkirchen", "Rastatt", "Wittenberg", "Herzogenrath",
			"Rheda-Wiedenbrück", "Frankenthal", "Dülmen", "Hof", "Gronau",
			"Melle", "Böblingen", "Erkrath", "Stade", "Bitterfeld-Wolfen",
			"Hennef", "Gotha", "Alsdorf", "Singen", "Albstadt",
			"Neustadt am Rübenberge", "Leonberg", "Freising", "Kamen", "Bünde",
			"Erkelenz", "Straubing", "Wismar", "Fellbach", "Brühl", "Nordhausen",
			"Filderstadt", "Lahr/Schwarzwald", "Amberg", "Weinheim", "Homburg",
			"Bad Kreuznach", "Oberursel", "Lehrte", "Bruchsal", "Rodgau",
			"Monheim am Rhein", "Landau in der Pfalz", "Eisenach",
			"Bietigheim-Bissingen", "Rottenburg am Neckar", "Pinneberg",
			"Dachau", "Weiden", "Nettetal", "Kaufbeuren", "Kaarst", "Freiberg",
			"Lemgo", "Gifhorn", "Oranienburg", "Goslar", "Borken", "Coburg",
			"Eberswalde", "Wunstorf", "Memmingen", "Heinsberg", "Königswinter",
			"Pirmasens", "Bautzen", "Aurich", "Ansbach", "Nürtingen", "Dreieich",
			"Löhne", "Laatzen", "Falkensee", "Kirchheim unter Teck", "Völklingen",
			"Siegburg", "Bensheim", "Buxtehude", "Suhl", "Mettmann", "Schorndorf",
			"Hückelhoven", "Freital", "Neumarkt", "Pirna", "Ahaus", "Schwabach",
			"Kamp-Lintfort", "Ettlingen", "Buchholz in der Nordheide",
			"Hofheim am Taunus", "Hoyerswerda", "Warendorf", "Halberstadt",
			"Haltern am See", "Maintal", "Voerde", "Würselen", "Hemer",
			"Niederkassel", "St. Ingbert", "Saarlouis", "Germering",
			"Leinfelden-Echterdingen", "Schwäbisch Hall", "Beckum", "Coesfeld",
			"Bernau bei Berlin", "Mühlhausen", "Kempen", "Ostfildern", "Greven",
			"Datteln", "Neu-Isenburg", "Wermelskirchen", "Emsdetten", "Sinsheim",
			"Stendal", "Altenburg", "Langen", "Backnang", "Porta Westfalica",
			"Lage", "Wesseling", "Papenburg", "Meppen", "Kehl", "Tuttlingen",
			"Schwedt/Oder", "Erding", "Riesa", "Merseburg", "Schönebeck",
			"Uelzen", "Leer", "Zweibrücken", "Steinfurt", "Fürstenfeldbruck",
			"Goch", "Winsen", "Balingen", "Mörfelden-Walldorf", "Wernigerode",
			"Geldern", "Königs Wusterhausen", "Barsinghausen", "Radebeul",
			"Limburg a.d. Lahn", "Dietzenbach", "Jülich", "Korschenbroich",
			"Crailsheim", "Seelze", "Viernheim", "Itzehoe", "Fürstenwalde/Spree",
			"Cloppenburg", "Biberach an der Riß", "Wedel", "Rheinfelden",
			"Nienburg", "Georgsmarienhütte", "Werl", "Eisenhüttenstadt",
			"Gevelsberg", "Rheinberg", "Bad Vilbel", "Neuruppin", "Deggendorf",
			"Höxter", "Herrenberg", "Vechta", "Meschede", "Lampertheim",
			"Lohmar", "Kornwestheim", "Bad Nauheim", "Kreuztal", "Bramsche",
			"Ahrensburg", "Ennepetal", "Idar-Oberstein", "Radolfzell", "Merzig",
			"Oer-Erkenschwick", "Forchheim", "Osterholz-Scharmbeck", "Bernburg",
			"Güstrow", "Sangerhausen", "Delbrück", "Tönisvorst", "Achim",
			"Werne", "Bad Hersfeld", "Burgdorf", "Weil am Rhein", "Waltrop",
			"Zeitz", "Northeim", "Emmerich am Rhein", "Andernach", "Bühl",
			"Oelde", "Springe", "Staßfurt", "Geesthacht", "Haan", "Wegberg",
			"Gaggenau", "Friedberg", "Schwelm", "Aschersleben", "Taunusstein",
			"Sundern", "Vaihingen an der Enz", "Rietberg", "Zittau", "Weißenfels",
			"Köthen", "Bretten", "Naumburg", "Kevelaer", "Wetter", "Rendsburg",
			"Neuburg a.d.Donau", "Geilenkirchen", "Baesweiler", "Friedberg",
			"Landsberg am Lech", "Schwandorf", "Hamminkeln", "Meißen", "Baunatal",
			"Neukirchen-Vluyn", "Kelkheim", "Winnenden", "Leichlingen",
			"Bad Neuenahr-Ahrweiler", "Warstein", "Königsbrunn", "Wangen",
			"Lennestadt", "Mechernich", "Leimen", "Selm", "Rösrath", "Rheinbach",
			"Rinteln", "Overath", "Nordenham", "Geislingen an der Steige",
			"Saalfeld/Saale", "Verden", "Kulmbach", "Senftenberg", "Heiligenhaus",
			"Einbeck", "Emmendingen", "Plettenberg", "Neckarsulm",
			"Mühlheim am Main", "Unterschleißheim", "Delitzsch", "Brilon",
			"Weinstadt", "St. Wendel", "Strausberg", "Griesheim", "Rödermark",
			"Schloß Holte-Stukenbrock", "Lauf a.d.Pegnitz", "Petershagen",
			"Ilmenau", "Wiesloch", "Lohne", "Hennigsdorf", "Lübbecke", "Reinbek",
			"Zirndorf", "Rottweil", "Horb am Neckar", "Wiehl", "Ehingen",
			"Limbach-Oberfrohna", "Schmallenberg", "Rathenow", "Mühlacker",
			"Sprockhövel", "Olpe", "Hattersheim am Main", "Heppenheim",
			"Espelkamp", "Arnstadt", "Bad Honnef", "Norden", "Butzbach", "Achern",
			"Übach-Palenberg", "Salzkotten", "Herdecke", "Bedburg", "Attendorn",
			"Ellwangen", "Spremberg", "Glauchau", "Lindau", "Varel", "Eisleben",
			"Mosbach", "Pfungstadt", "Friedrichsdorf", "Ditzingen",
			"Hann. Münden", "Roth", "Syke", "Burg", "Meckenheim", "Markkleeberg",
			"Netphen", "Weiterstadt", "Bad Oldesloe", "Lüdinghausen",
			"Hohen Neuendorf", "Bingen am Rhein", "Obertshausen", "Helmstedt",
			"Harsewinkel", "Pfaffenhofen", "Schleswig", "Ingelheim am Rhein",
			"Rudolstadt", "Walsrode", "Ludwigsfelde", "Waldkraiburg", "Korbach",
			"Wertheim", "Weingarten", "Freudenstadt", "Osterode am Harz",
			"Dillenburg", "Warburg", "Stutensee", "Sondershausen", "Wipperfürth",
			"Geretsried", "Remseck am Neckar", "Calw", "Groß-Gerau", "Apolda",
			"Ronnenberg", "Idstein", "Starnberg", "Werder", "Haren", "Werdau",
			"Waldshut-Tiengen", "Herzogenaurach", "Sehnde", "Radevormwald",
			"Eckernförde", "Öhringen", "Vreden", "Nagold", "Sonneberg",
			"Bad Mergentheim", "Rees", "Senden", "Stadthagen", "Lengerich",
			"Husum", "Greiz", "Fröndenberg/Ruhr", "Blieskastel",
			"Annaberg-Buchholz", "Bad Harzburg", "Leutkirch", "Metzingen",
			"Westerstede", "Teltow", "Schwetzingen", "Duderstadt", "Rotenburg",
			"Soltau", "Karben", "Überlingen", "Bad Soden am Taunus", "Weilheim i.OB",
			"Coswig", "Neustrelitz", "Xanten", "Neusäß", "Büren",
			"Gelnhausen", "Wülfrath", "Riedstadt", "Schramberg", "Groß-Umstadt",
			"Eppingen", "Büdingen", "Quedlinburg", "Waren", "Crimmitschau",
			"Stadtallendorf", "Donaueschingen", "Hockenheim", "Marsberg", "Halle",
			"Meinerzhagen", "Versmold", "Forst (Lausitz)",
			"Dillingen/ Saar", "Borna", "Aichach", "Wittmund", "Sonthofen",
			"Bad Pyrmont", "Kitzingen", "Traunreut", "Herborn", "Schortens",
			"Bad Kissingen", "Eschborn", "Heide", "Waldkirch", "Meiningen",
			"Stadtlohn", "Geseke", "Germersheim", "Lichtenfels", "Luckenwalde",
			"Bruchköbel", "Bad Rappenau", "Waghäusel", "Rheinstetten", "Friesoythe",
			"Gersthofen", "Quickborn", "Bückeburg", "Seesen",
			"Reichenbach im Vogtland", "Burgwedel", "Alfeld", "Döbeln",
			"Seligenstadt", "Schmalkalden", "Flörsheim am Main", "Auerbach",
			"Holzminden", "Eislingen/ Fils", "Prenzlau", "Enger",
			"Mössingen", "Zülpich", "Püttlingen", "Eschwege", "Sömmerda",
			"Bad Berleburg", "Oberkirch", "Ennigerloh", "Torgau", "Hörstel",
			"Bad Waldsee", "Kaltenkirchen", "Lebach", "Nidderau",
			"Sulzbach-Rosenberg", "Bergneustadt", "Leinefelde-Worbis", "Laupheim",
			"Bad Schwartau", "Guben", "Salzwedel", "Weißwasser", "Günzburg",
			"Vlotho", "Giengen an der Brenz", "Ochtrup", "Schifferstadt",
			"Waldbröl", "Rhede", "Haiger", "Telgte", "Oschersleben", "Hechingen",
			"Hessisch Oldendorf", "Bad Driburg", "Wildeshausen", "Haldensleben",
			"Werdohl", "Nördlingen", "Gerlingen", "Weil der Stadt", "Schopfheim",
			"Grimma", "Schneverdingen", "Frankenberg", "Bad Dürkheim",
			"Bad Friedrichshall", "Bremervörde", "Traunstein", "Alzenau",
			"Burscheid", "Altena", "Mayen", "Bad Münstereifel", "Wittenberge",
			"Schwarzenberg", "Parchim", "Schwalmstadt", "Hemmingen", "Tettnang",
			"Pfullingen", "Korntal-Münchingen", "Sarstedt", "Langen", "Mölln",
			"Schenefeld", "Freudenberg", "Radeberg", "Buchen", "Müllheim",
			"Dillingen a.d.Donau", "Bexbach", "Vellmar", "Heusenstamm",
			"Marktoberdorf", "Burghausen", "Donauwörth", "Bad Langensalza",
			"Bad Aibling", "Pohlheim", "Dingolfing", "Lahnstein", "Konz",
			"Wolfratshausen", "Horn-Bad Meinberg", "Mühldorf a.Inn", "Kolbermoor",
			"Wittlich", "Alzey", "Schkeuditz", "Nidda", "Bad Münder am Deister",
			"Bad Tölz", "Uetersen", "Zossen", "Kronberg im Taunus",
			"Bad Saulgau", "Aue", "Weißenburg", "Sachsenheim", "Finsterwalde",
			"Eltville am Rhein", "Sinzig", "Sulzbach/ Saar", "Moosburg a.d.Isar",
			"Kronach", "Bad Wildungen", "Bad Reichenhall", "Marktredwitz",
			"Kierspe", "Wörth am Rhein", "Lauchhammer", "Renningen", "Eutin",
			"Wassenberg", "Kamenz", "Gescher", "Bendorf", "Reinheim", "Brakel",
			"Oberasbach", "Cham", "Wurzen", "Lübbenau", "Halver",
			"Hochheim am Main", "Großenhain", "Schlüchtern", "Bad Säckingen",
			"Eilenburg", "Oerlinghausen", "Heilbad Heiligenstadt", "Alsfeld",
			"Bad Krozingen", "Thale", "Neustadt in Holstein", "Löbau",
			"Stockach", "Michelstadt", "Wadern", "Diepholz", "Nauen", "Templin",
			"Illertissen", "Bobingen", "Munster", "Damme", "Sigmaringen",
			"Heidenau", "Zeulenroda-Triebes", "Meerane",
			"Vilshofen an der Donau", "Bad Arolsen", "Blomberg", "Glinde",
			"Kirchhain", "Penzberg", "Gunzenhausen", "Remagen",
			"Ribnitz-Damgarten", "Babenhausen", "Hünfeld", "Selb", "Schrobenhausen",
			"Wendlingen am Neckar", "Bad Salzungen", "Neustadt b.Coburg",
			"Hohenstein-Ernstthal", "Königslutter am Elm", "Bassum", "Freilassing",
			"Boppard", "Frankenberg", "Bad Segeberg", "Lohr", "Preetz",
			"Hofgeismar", "Hückeswagen", "Sandersdorf-Brehna",
			"Königstein im Taunus", "Rahden", "Freiberg am Neckar", "Erwitte",
			"Brake", "Hilchenbach", "Mittweida", "Weener", "Genthin",
			"Bad Neustadt a.d.Saale", "Bürstadt", "Bad Bentheim",
			"Marbach am Neckar", "Schneeberg", "Kelheim", "Oschatz", "Straelen",
			"Garching", "Wittstock", "Witzenhausen", "Altdorf b.Nürnberg",
			"Ebersbach an der Fils", "Drensteinfurt", "Trossingen", "Brackenheim",
			"Dieburg", "Olsberg", "Bad Lippspringe", "Bargteheide",
			"Ober-Ramstadt", "Markranstädt", "Eberbach", "Spenge", "Ottweiler",
			"Schwarzenbek", "Karlstadt", "Schriesheim", "Blankenburg", "Pocking",
			"Kraichtal", "Künzelsau", "Uslar", "Neu-Anspach", "Raunheim",
			"Stadtbergen", "Walldorf", "Eppelheim", "Schwalbach am Taunus",
			"Lauda-Königshofen", "Zerbst/Anhalt", "Gehrden", "Leuna",
			"Clausthal-Zellerfeld", "Bad Laasphe", "Münsingen", "Angermünde",
			"Oberndorf am Neckar", "Markgröningen", "Fritzlar", "Isny", "Hettstedt",
			"Gernsbach", "Breisach am Rhein", "Langenau", "Bad Wurzach", "Taucha",
			"Beverungen", "Homberg", "Sassenberg", "Füssen", "Immenstadt", "Jessen",
			"Bad Camberg", "Lübben", "Plochingen", "Bergen auf Rügen", "Zehdenick",
			"Mindelheim", "Herzberg am Harz", "Bad Wörishofen", "Mainburg",
			"Lauterbach", "Murrhardt", "Neustadt", "Kalkar", "Pattensen",
			"Neckargemünd", "Bebra", "Jever", "Grünberg", "Stein", "Eichstätt",
			"Bad Salzdetfurth", "Winterberg", "Uhingen", "Dorfen", "Ratzeburg",
			"Bad Bramstedt", "Aßlar", "Wilsdruff", "Rotenburg", "Pegnitz",
			"Schwentinental", "Linnich", "Bad Soden-Salmünster", "Melsungen",
			"Schleiden", "Solms", "Zeven", "Marienberg", "Kelsterbach",
			"Langenselbold", "Lich", "Rödental", "Erbach", "Haßfurt", "Wiesmoor",
			"Sendenhorst", "Biedenkopf", "Steinheim", "Weißenhorn", "Eppstein",
			"Schwabmünchen", "Anklam", "Löningen", "Brunsbüttel", "Usingen",
			"Erbach", "St. Georgen im Schwarzwald", "Hilpoltstein", "Weilburg",
			"Höchstadt a.d.Aisch", "Tauberbischofsheim", "Vöhringen",
			"Herbrechtingen", "Grünstadt", "Asperg", "Pfullendorf", "Bergen",
			"Preußisch Oldendorf", "Lorsch", "Fehmarn", "Pößneck", "Bad Freienwalde",
			"Bad Dürrheim", "Tornesch", "Borken", "Markdorf", "Gardelegen",
			"Haselünne", "Wehr", "Plön", "Wolfhagen", "Östringen", "Eggenfelden",
			"Lichtenstein", "Quakenbrück", "Treuchtlingen", "Bitburg", "Grafing",
			"Neustadt a.d.Donau", "Dinklage", "Holzgerlingen", "Jüterbog",
			"Pritzwalk", "Sulingen", "Plattling", "Neutraubling", "Hessisch Lichtenau",
			"Abensberg", "Hungen", "Altötting", "Landau a.d.Isar", "Monschau",
			"Krumbach", "Möckern", "Burladingen", "Coswig", "Perleberg",
			"Montabaur", "Twistringen", "Gaildorf", "Langelsheim", "Bad Urach",
			"Philippsburg", "Wächtersbach", "Burglengenfeld", "Ludwigslust",
			"Hersbruck", "Spaichingen", "Wernau", "Bad Wünnenberg", "Schöningen",
			"Sulz am Neckar", "Bopfingen", "Olfen", "Bischofswerda", "Gladenbach",
			"Hemsbach", "Wasserburg a.Inn", "Neustadt a.d.Aisch", "Ettenheim",
			"Hadamar", "Feuchtwangen", "Linden", "Drolshagen", "Wolmirstedt",
			"Neuenrade", "Rosbach", "Buchloe", "Demmin", "Oelsnitz", "Braunsbedra",
			"Schmölln", "Hauzenberg", "Schongau", "Steinheim an der Murr",
			"Hildburghausen", "Querfurt", "Balve", "Beelitz", "Wolgast",
			"Neuenburg am Rhein", "Blaubeuren", "Stollberg", "Röthenbach a.d.Pegnitz",
			"Hagenow", "Wittingen", "Pfarrkirchen", "Bad Windsheim", "Velten",
			"Regen", "Oestrich-Winkel", "Titisee-Neustadt", "Zella-Mehlis",
			"Walldürn", "Osterhofen", "Besigheim", "Erkner", "Burgstädt", "Trostberg",
			"Geisenheim", "Hammelburg", "Schüttorf", "Weinsberg", "Billerbeck",
			"Glückstadt", "Oelsnitz", "Ladenburg", "Bad Iburg", "Vilsbiburg",
			"Bad Fallingbostel", "Roding", "Werther", "Dinkelsbühl", "Meuselwitz",
			"Pasewalk", "Ebersberg", "Lauenburg/ Elbe", "Bad Doberan", "Zwönitz",
			"Rheinau", "Bad Lauterberg im Harz", "Gommern", "Ochsenfurt",
			"Isselburg", "Belzig", "Lindenberg", "Osterburg", "Miesbach", "Gengenbach",
			"Wilkau-Haßlau", "Lorch", "Eisenberg", "Welzheim",
			"Rothenburg ob der Tauber", "Schwaigern", "Frohburg", "Lichtenau",
			"Altensteig", "Bad Dürrenberg", "Braunfels", "Schotten", "Münchberg",
			"Laichingen", "Steinau an der Straße", "Friedrichsthal", "Marktheidenfeld",
			"Lauffen am Neckar", "Donzdorf", "Mülheim-Kärlich", "Grevesmühlen",
			"Vienenburg", "Bad Schwalbach", "Haigerloch", "Waltershausen",
			"Lauingen", "Gemünden", "Nideggen", "Brand-Erbisdorf", "Diez",
			"Bockenem", "Rüthen", "Felsberg", "Boizenburg/ Elbe", "Bad Wildbad",
			"Grimmen", "Meßstetten", "Bad Staffelstein", "Lügde", "Sassnitz",
			"Zschopau", "Bad Gandersheim", "Maxhütte-Haidhof", "Bad Nenndorf",
			"Rehburg-Loccum", "Waldkirchen", "Großräschen", "Langenzenn", "Dassel",
			"Dippoldiswalde", "Visselhövede", "Riedlingen", "Luckau", "Rutesheim",
			"Blumberg", "Engen", "Niesky", "Calbe", "Büdelsdorf", "Betzdorf", "Bogen",
			"Herzberg", "Ueckermünde", "Olbernhau", "Heubach", "Bad Liebenwerda",
			"Laubach", "Steinbach", "Flöha", "Mengen", "Geisenfeld", "Wildberg",
			"Herbolzheim", "Süßen", "Zörbig", "Mansfeld", "Erlenbach", "Lollar",
			"Aulendorf", "Schlitz", "Zwiesel", "Fürstenau", "Penig",
			"Simbach a.Inn", "Ilsenburg", "Bad Orb", "Aichtal", "Barmstedt",
			"Neuenhaus", "Oldenburg in Holstein", "Kyritz", "Kappeln",
			"Gernsheim, Schöfferstadt", "Bleckede", "Rüdesheim am Rhein", "Lößnitz",
			"Neuenstadt am Kocher", "Brandis", "Wunsiedel", "Lüchow", "Runkel",
			"Weilheim an der Teck", "Rehau", "Lauta", "Eisenberg", "Torgelow",
			"Obernkirchen", "Bad Liebenzell", "Bad König", "Miltenberg",
			"Breckerfeld", "Tangermünde", "Trebbin", "Dissen am Teutoburger Wald",
			"Höhr-Grenzhausen", "Furtwangen im Schwarzwald", "Niddatal", "Burgau",
			"Niebüll", "Tecklenburg", "Doberlug-Kirchhain", "Wahlstedt",
			"Heiligenhafen", "Kenzingen", "Wetter", "Borgentreich", "Bad Ems",
			"Volkach", "Bad Schmiedeberg", "Elsfleth", "Tirschenreuth",
			"Töging a.Inn", "Storkow", "Ortenberg", "Premnitz",
			"Endingen am Kaiserstuhl", "Elze", "Gudensberg", "Heilsbronn",
			"Furth im Wald", "Barntrup", "Teterow", "Bad Frankenhausen/Kyffhäuser",
			"Hohenmölsen", "Helmbrechts", "Hainichen", "Nieder-Olm", "Kirchberg",
			"Mücheln", "Schieder-Schwalenberg", "Auerbach", "Vetschau", "Wertingen",
			"Neustadt", "Bad Breisig", "Ochsenhausen", "Falkenstein", "Elsterwerda",
			"Kirchen", "Zwenkau", "Barth", "Altlandsberg", "Schleiz",
			"Mittenwalde", "Hemmoor", "Borgholzhausen", "Beilngries", "Calau",
			"Mendig", "Laufenburg", "Florstadt", "Bad Bevensen", "Treuen",
			"Grafenau", "Landstuhl", "Obernburg", "Willebadessen", "Berching",
			"Rheinsberg", "Sebnitz", "Naunhof", "Hallstadt", "Bad Lausick",
			"Freystadt", "Hemau", "Waldenbuch", "Rain", "Reinfeld", "Waldheim",
			"Bad Sooden-Allendorf", "Bad Schussenried", "Hermsdorf",
			"Neustadt an der Orla", "Bad Griesbach i.Rottal", "Aken",
			"Bad Lauchstädt", "Klingenthal", "Neuötting", "Ichenhausen", "Kandel",
			"Bad Düben", "Meßkirch", "Nittenau", "Vallendar", "Kirn", "Landsberg",
			"Viechtach", "Osthofen", "Hardegsen", "Daun", "Beeskow", "Dannenberg",
			"Wissen", "Großbottwar", "Arnstein", "Harzgerode", "Groitzsch", "Naila",
			"Möckmühl", "Staufenberg", "Kandern", "Malchin", "Ebersbach", "Neresheim",
			"Zell am Harmersbach", "Neunburg vorm Wald", "Dornstetten", "Sontra",
			"Bersenbrück", "Medebach", "Werneuchen", "Hartha", "Treuenbrietzen",
			"Rauenberg", "Oberkochen", "Kellinghusen", "Münnerstadt", "Weida",
			"Könnern", "Kirchheimbolanden", "Bad Sachsa", "Löffingen", "Pulsnitz",
			"Kuppenheim", "Weißenthurm", "Bützow", "Gundelfingen a.d.Donau", "Wriezen",
			"Simmern", "Hüfingen", "Lengenfeld", "Radeburg", "Vohenstraß", "Homberg",
			"Bad Bergzabern", "Wörrstadt", "Oederan", "Staufen im Breisgau",
			"Herrieden", "Rottenburg a.d.Laaber", "Knittlingen", "Neuenbürg",
			"Bönnigheim", "Gedern", "Heringen", "Bad Berka", "Hecklingen",
			"Gräfenhainichen", "Weikersheim", "Ramstein-Miesenbach", "Ballenstedt",
			"Gerolstein", "Friedrichroda", "Meldorf", "Ransbach-Baumbach",
			"Bad Herrenalb", "Teublitz", "Schwarzenbach a.d.Saale", "Bad Kötzting",
			"Ebern", "Renchen", "Neukirchen", "Rodalben", "Breuberg", "Baiersdorf",
			"Kahla", "Falkenberg", "Gröditz", "Waldeck", "Gundelsheim", "Glashütte",
			"Moringen", "Lugau", "Nossen", "Müncheberg", "Bad Blankenburg",
			"Schelklingen", "Vohburg a.d.Donau", "Kühlungsborn", "Kremmen",
			"Havelberg", "Otterndorf", "Oppenheim", "Waldsassen", "Scheßlitz",
			"Oebisfelde", "Rodewisch", "Greding", "Boxberg", "Immenhausen", "Roßwein",
			"Waldmünchen", "Elzach", "Freyung", "Haslach im Kinzigtal", "Thalheim",
			"Dettelbach", "Herdorf", "Esens", "Bad Königshofen i.Grabfeld",
			"Großalmerode", "Großröhrsdorf", "Böhlen", "Bonndorf im Schwarzwald",
			"Mitterteich", "Malchow", "Annweiler am Trifels", "Volkmarsen",
			"Bad Brückenau", "Bad Wimpfen", "Ebermannstadt", "Seeland", "Birkenfeld",
			"Geiselhöring", "Reichelsheim", "Bleicherode", "Zwingenberg", "Zierenberg",
			"Grafenwöhr", "Burgkunstadt", "Leipheim", "Neustadt-Glewe", "Schweich",
			"Markneukirchen", "Höchstädt a.d.Donau", "Maulbronn", "Blankenhain",
			"Nieheim", "Beerfelden", "Alpirsbach", "Edenkoben", "Laufen", "Parsberg",
			"Friedland", "Dietenheim", "Gerolzhofen", "Bernkastel-Kues",
			"Gau-Algesheim", "Leisnig", "Horstmar", "Gammertingen", "Polch",
			"Trochtelfingen", "Osterburken", "Rosenfeld", "Bad Sobernheim",
			"Bad Lobenstein", "Vilseck", "Oberlungwitz", "Ketzin", "Saarburg",
			"Rochlitz", "Fürstenberg", "Grünhain-Beierfeld", "Bad Rodach", "Lübz",
			"Neuenstein", "Nortorf", "Spangenberg", "Dohna", "Ilshofen",
			"Schwarzheide", "Ruhla", "Neuffen", "Eibenstock", "Dornhan",
			"Klingenberg", "Uffenheim", "Rodenberg", "Beilstein", "Güglingen",
			"Stadtroda", "Nabburg", "Bräunlingen", "Heitersheim", "Bernsdorf",
			"Neumarkt-Sankt Veit", "Geisingen", "Dietfurt a.d.Altmühl", "Gransee",
			"Altenkirchen", "Tittmoning", "Windsbach", "Geislingen", "Hirschau",
			"Wittichenau", "Grebenstein", "Zell im Wiesental", "Drebkau",
			"Großschirma", "Wassertrüdingen", "Thannhausen", "Neugersdorf",
			"Gersfeld", "Stavenhagen, Reuterstadt", "Glücksburg", "Traben-Trarbach",
			"Altentreptow", "Uebigau-Wahrenbrück", "Schrozberg",
			"Neustadt a.d.Waldnaab", "Bad Gottleuba-Berggießhübel", "Falkenstein/Harz",
			"Mellrichstadt", "Geithain", "Marne", "Stolpen", "Leun", "Grabow",
			"Dierdorf", "Linz am Rhein", "Wolfach", "Artern/Unstrut", "Norderney",
			"Hausach", "Ellrich", "Ohrdruf", "Bad Hönningen", "Ingelfingen",
			"Plau am See", "Schlüsselfeld", "Gadebusch", "Zeil", "Waibstadt",
			"Hachenburg", "Altenberg", "Wilthen", "Dornburg-Camburg",
			"Vogtsburg im Kaiserstuhl", "Haiterbach", "Treffurt", "Bodenwerder",
			"Arzberg", "Hermeskeil", "Laage", "Bad Marienberg", "Eisfeld", "Meersburg",
			"Roßleben", "Kitzscher", "Wemding", "Riedenburg", "Stadtoldendorf",
			"Seelow", "Münzenberg", "Thum", "Leutershausen", "Biesenthal",
			"Neubulach", "Westerburg", "Kölleda", "Strasburg", "Battenberg",
			"Külsheim", "Harburg", "Lommatzsch", "Tharandt", "Abenberg",
			"Neuhaus am Rennweg", "Pfreimd", "Heimsheim", "Schöppenstedt",
			"Schleusingen", "Tangerhütte", "Hagenbach", "Rockenhausen",
			"Steinbach-Hallenberg", "Dahme/Mark", "Adorf", "Lütjenburg", "Diemelstadt",
			"Niedenstein", "Erbendorf", "Pottenstein", "Marienmünster", "Adelsheim",
			"Rothenburg", "Trendelburg", "Kemberg", "Prüm", "Naumburg",
			"Windischeschenbach", "Gronau", "Kemnath", "Eggesin", "Eltmann",
			"Elbingerode", "Röbel/Müritz", "Niederstetten", "Velburg", "Ronneburg",
			"Otterberg", "Amöneburg", "Borkum", "Königsee", "Neudenau", "Wanzleben",
			"Bad Kösen", "Hollfeld", "Stühlingen", "Freren", "Schwaan", "Kastellaun",
			"Ehrenfriedersdorf", "Wirges", "Lindenfels", "Freyburg", "Oettingen",
			"Klötze", "Spalt", "Burg Stargard", "Lichtenau", "Hofheim",
			"Forchtenberg", "Freinsheim", "Augustusburg", "Unkel", "Bredstedt",
			"Cochem", "Todtnau", "Herbstein", "Stadtilm", "Munderkingen", "Hitzacker",
			"Monheim", "Triberg im Schwarzwald", "Wörth", "Hartenstein", "Tönning",
			"Kusel", "Oberviechtach", "Wittenburg", "Oppenau", "Colditz", "Lunzenau",
			"Belgern", "Bischofsheim", "Schwarzenbach", "Kröpelin", "Marlow",
			"Lauter", "Braunlage", "Johanngeorgenstadt", "Dahlen", "Weismain", "Geisa",
			"Krautheim", "Elsterberg", "Heideck", "Creglingen", "Nassau",
			"Niederstotzingen", "Geringswalde", "Dargun", "Dingelstädt", "Creußen",
			"Peitz", "Scheinfeld", "Waldkappel", "Crivitz", "Mahlberg", "Pegau",
			"Schömberg", "Zarrentin am Schaalsee", "Gefrees", "Tengen",
			"Wachenheim an der Weinstraße", "Lauchheim", "Putbus", "Bad Berneck",
			"Lübtheen", "Dahn", "Schönau", "Selbitz", "Rabenau", "Groß-Bieberau",
			"Lengefeld", "Tann", "Königsbrück", "Rauschenberg", "Müllrose",
			"Heimbach", "Pressath", "Mügeln", "Waldershof", "Berka/Werra",
			"Hallenberg", "Sternberg", "Wörth a.d.Donau", "Wyk auf Föhr", "Liebenwalde",
			"Wilster", "Iphofen", "Waldenburg", "Schönberg", "Mühlberg/Elbe", "Steinach",
			"Kirchberg an der Jagst", "Gerabronn", "Hornberg", "Seifhennersdorf",
			"Vellberg", "Loitz", "Wanfried", "Baruth/Mark", "Schnaittenbach", "Lucka",
			"Nastätten", "Zell", "Eschenbach", "Barby", "Trebsen/Mulde", "Lützen",
			"Netzschkau", "Lichtenfels", "Regis-Breitingen", "Wolkenstein",
			"Tambach-Dietharz", "Zahna", "Dransfeld", "Pappenheim", "Nienburg",
			"Reichenbach", "Seßlach", "Allendorf", "Baumholder", "Gräfenberg",
			"Neubukow", "Kalbe", "Schlotheim", "Dassow", "Bad Buchau", "Neukloster",
			"Gemünden", "Baunach", "Welzow", "Strehla", "Tessin", "Bad Liebenstein",
			"Rheinböllen", "Amorbach", "Tegernsee", "Schiltach", "Niedernhall",
			"Tanna", "Ruhland", "Rötha", "Seehausen", "Wildenfels", "Bad Muskau",
			"Freudenberg", "Nerchau", "St. Blasien", "Geyer", "Vöhrenbach",
			"Lambrecht", "Gröningen", "Bad Münster am Stein-Ebernburg",
			"Neckarbischofsheim", "Bad Elster", "Lorch", "Bad Karlshafen",
			"Penzlin", "Bernstadt a. d. Eigen", "Güsten", "Gößnitz", "Woldegk",
			"Saalburg-Ebersdorf", "Neckarsteinach", "Greußen", "Rennerod", "Egeln",
			"Lauscha", "Triptis", "Grünsfeld", "Deidesheim", "Bad Köstritz", "Hoya",
			"Kelbra", "Gernrode", "Königsberg", "Osterwieck", "Kirchberg",
			"Neusalza-Spremberg", "Vacha", "Pausa", "Goldkronach", "Ellingen",
			"Raguhn", "Döbern", "Berga", "Neustadt", "Brück", "Marktbreit",
			"Hirschhorn", "Ludwigsstadt", "Wasungen", "Lychen", "Hohnstein",
			"Kirchenlamitz", "Schildau", "Jeßnitz", "Kranichfeld", "Langewiesen",
			"Annaburg", "Schönwald", "Warin", "Ostheim v.d.Rhön", "Eschershausen",
			"Weißensee", "Sonnewalde", "Havelsee", "Schöneck", "Owen", "Rötz",
			"Gehren", "Mühlheim an der Donau", "Mirow", "Wurzbach", "Marktleuthen",
			"Weißenberg", "Münstermaifeld", "Frankenau", "Teuchern", "Weißenstadt",
			"Stadtsteinach", "Krakow am See", "Schönewalde", "Liebenau", "Goldberg",
			"Kirtorf", "Oranienbaum", "Schalkau", "Bärnau", "Joachimsthal", "Hatzfeld",
			"Ulmen", "Lebus", "Jarmen", "Friedland", "Dömitz", "Waischenfeld",
			"Laucha an der Unstrut", "Prichsenstadt", "Bürgel", "Stromberg",
			"Löwenstein", "Geising", "Fridingen an der Donau", "Bismark", "Frauenstein",
			"Oberriexingen", "Lindow", "Elterlein", "Ulrichstein", "Wesenberg", "Klütz",
			"Auma", "Remda-Teichel", "Münchenbernsdorf", "Hillesheim", "Braubach",
			"Wesselburen", "Jöhstadt", "Kaisersesch", "Gröbzig", "Gnoien", "Nebra",
			"Allstedt", "Waldenburg", "Ravenstein", "Themar", "Bad Teinach-Zavelstein",
			"Rehna", "Wustrow", "Bad Sulza", "Bad Bibra", "Ebeleben", "Burgbernheim",
			"Rhens", "Elstra", "Wallenfels", "Romrod", "Oberwesel", "Schirgiswalde",
			"Bad Schandau", "Zöblitz", "Kohren-Sahlis", "Wolframs-Eschenbach",
			"Wegeleben", "Gerbstedt", "Mylau", "Adenau", "Putlitz", "Hasselfelde",
			"Meisenheim", "Brüel", "Eibelstadt", "Brotterode", "Arendsee",
			"Sankt Goar", "Dommitzsch", "Merkendorf", "Schillingsfürst", "Sulzburg",
			"Rastenberg", "Selters", "Schkölen", "Gefell", "Großbreitenbach", "Tribsees",
			"Schlieben", "Großenehrich", "Herrnhut", "Lauterstein", "Schönsee",
			"Garding", "Bad Wilsnack", "Gützkow", "Friesack", "Golßen", "Ostritz",
			"Pleystein", "Ziesar", "Alsleben", "Schlettau", "Buttstädt",
			"Stadtlengsfeld", "Grebenau", "Scheer", "Derenburg", "Hornburg",
			"Bad Tennstedt", "Betzenstein", "Oberwiesenthal", "Gräfenthal", "Gartz",
			"Eckartsberga", "Creuzburg", "Leutenberg", "Schönau im Schwarzwald",
			"Friedrichstadt", "Garz/Rügen", "Bad Grund", "Lenzen", "Hirschberg",
			"Wettin", "Meyenburg", "Mainbernheim", "Königstein", "Krempe", "Ortrand",
			"Rethem", "Mutzschen", "Scheibenberg", "Heringen/Helme", "Löbejün",
			"Veringenstadt", "Rerik", "Oderberg", "Rosenthal", "Schwanebeck",
			"Heldrungen", "Wiesensteig", "Gebesee", "Fladungen", "Aach", "Jerichow",
			"Hayingen", "Katzenelnbogen", "Lauterecken", "Bad Colberg-Heldburg",
			"Brüssow", "Benneckenstein", "Niemegk", "Teuschnitz", "Wiehe", "Sayda",
			"Schauenstein", "Neukalen", "Rieneck", "Sachsenhagen", "Wolfstein",
			"Bacharach", "Magdala", "Penkun", "Hettingen", "Lehesten", "Usedom",
			"Widdern", "Oberweißbach", "Prettin", "Römhild", "Plaue", "Sandersleben",
			"Altenau", "Teupitz", "Ranis", "Sankt Andreasberg", "Velden", "Marktsteft",
			"Mühltroff", "Langenburg", "Seehausen", "Kindelbrück", "Hadmersleben",
			"Kaltennordheim", "Bad Sülze", "Rhinow", "Stadt Wehlen", "Hohenleuben",
			"Arneburg", "Röttingen", "Lassan", "Ornbau", "Buckow", "Hornbach",
			"Stadtprozelten", "Kroppenstedt", "Aub", "Wörlitz", "Oberhof", "Lieberose",
			"Neuerburg", "Franzburg", "Hohenberg", "Richtenberg", "Liebstadt",
			"Buttelstedt", "Sankt Goarshausen", "Manderscheid", "Osterfeld",
			"Stolberg", "Neustadt am Kulm", "Orlamünde", "Schraplau", "Radegast",
			"Obermoschel", "Lichtenberg", "Wildemann", "Clingen", "Schwarzenborn",
			"Lindau", "Kupferberg", "Rothenfels", "Sandau", "Stößen", "Kyllburg", "Kaub",
			"Märkisch Buchholz", "Werben", "Ziegenrück", "Schnackenburg", "Ummerstadt",
			"Neumark", "Arnis" };

	/**
	 * The default back handling finishes the activity without calling setResult, so the caller
	 * receives RESULT_CANCELED and no address. Only a tapped result row produces RESULT_OK.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed has finished the activity, so that leaving with the
		// back key uses the same slide animation as the back button and row selection instead of
		// the default transition.
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	/**
	 * Displays all content of the view including the buttons and results.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; the platform throws if a window
		// feature is requested after content has been added. The order of these two lines
		// therefore matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every findViewById lookup below depends on this layout having been set first; before
		// that there is no view hierarchy to search and the lookups return null.
		setContentView(R.layout.activity_telsearch);

		// Determine if the telSearch or telegate should be used.
		String impl = getIntent().getStringExtra("impl");
		// impl must be present in the launching intent, because getStringExtra returns null for a
		// missing extra and the equals call would then throw. Only the exact, case-sensitive
		// string telegate selects TelegateImpl; any other value falls through to TelsearchImpl.
		// The same comparison appears again later in onCreate and in startSearch, so these three
		// places must stay in agreement.
		if (impl.equals("telegate")) {
			// setAddressProvider is the only place _addressProvider is assigned, so the provider
			// chosen here serves every search made in this activity instance.
			setAddressProvider(new TelegateImpl());
			// For telegate only, the text view with this id in the activity's hierarchy gets a
			// title from the string resources; with the other provider the layout's own text is
			// left as it is.
			TextView title = (TextView) findViewById(R.id.listviewElementAddressTitle);
			title.setText(getResources().getText(R.string.telsearch_title_telegate).toString());

		} else {
			setAddressProvider(new TelsearchImpl());
		}
		// Installs the result adapter before any search can start. This guarantees that _adapter
		// is non-null by the time GetAddress.onPostExecute calls notifyDataSetChanged on it.
		populateListView();
		final Button searchButton = (Button) findViewById(R.id.addressSearchEngage);
		// Starts the search when the button is pressed.
		searchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each press runs validation again and, if it passes, starts a fresh background
				// task. startSearch cancels the previous task first.
				startSearch();
			}
		});
		// The info and back controls are looked up as plain View, because only their click
		// handling is used.
		View infoButton = findViewById(R.id.telsearch_info);
		// Captures the outer activity. Inside the anonymous listener, this refers to the listener,
		// which is not a Context and cannot start activities.
		final Activity activity = this;
		infoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, InfoActivity.class);
				// Opens InfoActivity on top of this one without finishing it. Returning from the
				// info screen therefore shows this search screen again with its fields and current
				// results.
				startActivity(intent);
				// The left slide used for moving forward mirrors the right slide used wherever
				// this screen is left.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		View backButton = findViewById(R.id.telsearch_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Has the same effect as the system back key: the activity finishes without a
				// result and the caller sees RESULT_CANCELED.
				finish();
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		});
		// The completion list follows the provider: TOWNS_CH for the default provider and TOWNS_DE
		// for telegate. Both branches attach to the same where field and differ only in the array
		// passed in.
		if(!impl.equals("telegate")){
			// simple_dropdown_item_1line is a platform layout that shows each string on one line
			// of the dropdown. ArrayAdapter's built-in filter narrows the shown entries to those
			// matching what the user has typed.
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
	                android.R.layout.simple_dropdown_item_1line, TOWNS_CH);
		    AutoCompleteTextView textView = (AutoCompleteTextView)findViewById(R.id.addressSearchWhere);
		    // Setting the adapter only offers suggestions. Picking one copies its text into the
		    // field, and startSearch then reads it exactly like typed text.
		    textView.setAdapter(adapter);
		}else{
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
	                android.R.layout.simple_dropdown_item_1line, TOWNS_DE);
		    AutoCompleteTextView textView = (AutoCompleteTextView)findViewById(R.id.addressSearchWhere);
		    textView.setAdapter(adapter);
		}
	}
	/**
	 * Static helper that closes the soft keyboard for whichever view currently has focus in the
	 * given activity. startSearch calls it after starting a search or after showing the
	 * no-connection dialog, but not when validation fails.
	 */
	public static void hideKeyboard(Activity activity) {
	    try {
	        InputMethodManager inputManager = (InputMethodManager) activity
	                .getSystemService(Context.INPUT_METHOD_SERVICE);
	        // getCurrentFocus returns null when no view has focus. The resulting exception, like
	        // any other thrown in this block, is caught below, so failing to hide the keyboard
	        // never stops the search. HIDE_NOT_ALWAYS leaves a keyboard open if it was forced
	        // open.
	        inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
	                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    } catch (Exception e) {
	        // Failures are only logged under the KeyBoardUtil tag; nothing is shown to the user
	        // and the method returns normally.
	        Log.e("KeyBoardUtil",e.toString(), e);
	    }
	}
	/**
	 * Sets the details of the search and starts the asynchronous task.
	 */
	private void startSearch() {
		// Reads the same view that onCreate fitted with completions; treating it as a TextView
		// works because AutoCompleteTextView extends TextView.
		TextView whereTV = (TextView) findViewById(R.id.addressSearchWhere);
		TextView whatTV = (TextView) findViewById(R.id.addressSearchWhat);

		// The values go into fields rather than into execute, because GetAddress.doInBackground
		// reads these fields directly. They are assigned here, before the task starts, so the task
		// sees this search's input. getText().toString() yields an empty string for an empty
		// field.
		_currentWhere = whereTV.getText().toString();
		_currentWhat = whatTV.getText().toString();

		// Collects one line per missing input. It stays empty only when every required field is
		// filled, and the equals check below uses that to choose between starting the search and
		// showing the message.
		String errorMsg = "";

		// Only telegate requires a place. With the other provider an empty where is accepted and
		// passed to the provider as an empty string.
		if (getIntent().getStringExtra("impl").equals("telegate")) {
			if (_currentWhere == null || _currentWhere.equals("")) {
				// Each missing field adds its message and a newline. Example: with telegate and
				// both fields empty, errorMsg holds the place message, a newline, the name message
				// and another newline, and the dialog shows both lines. With only the name empty,
				// it holds just the name line.
				errorMsg += getResources().getText(R.string.telsearch_set_place)
						.toString() + "\n";
			}
		}
		// A name is required for both providers. Only the empty string is rejected, so a field
		// holding a single space counts as filled and passes this check.
		if (_currentWhat == null || _currentWhat.equals("")) {
			errorMsg += getResources().getText(R.string.telsearch_set_name)
					.toString() + "\n";
		}

		if (errorMsg.equals("")) {
			// The dialog appears before the connection check so the user gets feedback at once. If
			// there turns out to be no connection, it is cancelled a few lines below.
			_processDialog = new ProgressDialog(this);
			_processDialog.setMessage(getResources().getText(
					R.string.telsearch_data_loading));
			// Non-cancelable, so the back key cannot close it while the task runs. The task's
			// onPostExecute is what removes it.
			_processDialog.setCancelable(false);
			_processDialog.show();

			if (_currentTask != null) {
				// The previous task is cancelled, allowing it to be interrupted, before a new one
				// starts. A cancelled AsyncTask calls onCancelled instead of onPostExecute, so its
				// late result never overwrites _entries or closes the new search's dialog. This
				// also happens on the no-connection path below.
				_currentTask.cancel(true);
			}
			// The connection is checked only after validation has passed. With no connection no
			// task is started, and _currentTask keeps referring to the previous, already cancelled
			// task.
			if (Utils.isConnectionAvailable(this)) {
				// execute with no arguments runs doInBackground on a background thread. The
				// returned task is stored so the next search can cancel it.
				_currentTask = new GetAddress().execute();
			} else {
				// The no-connection alert reuses the basket_dialog strings. Its single OK button
				// only dismisses it, and the user can press search again once a connection is
				// available.
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setTitle(getResources().getText(
						R.string.basket_dialog_title));
				dialog.setMessage(getResources().getText(
						R.string.basket_dialog_no_internet_msg));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE,
						getResources().getText(R.string.basket_dialog_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// dialog is the alert passed into the listener, so this closes the
								// no-connection message without further action.
								dialog.dismiss();
							}
						});
				dialog.show();
				// Closes the loading dialog shown above, because no task will run to close it. The
				// alert stays on screen.
				_processDialog.cancel();
			}
			// Runs on both the search path and the no-connection path, but not when validation
			// fails, so the keyboard stays open for the user to correct the input.
			hideKeyboard(this);

		} else {
			// Declared final so the anonymous listener can refer to it. Its button only dismisses
			// the dialog, and the entered text stays in the fields for correction.
			final AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
			alertDialog1.setTitle(getResources().getText(
					R.string.telsearch_please_note).toString());
			// errorMsg is shown as built, one message per line, with a trailing newline after the
			// last one.
			alertDialog1.setMessage(errorMsg);
			alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE,
					getResources()
							.getText(R.string.telsearch_dialog_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog1.dismiss();
						}
					});
			alertDialog1.show();
		}
	}

	/**
	 * Sets the provider to receive search addresses by the user.
	 * 
	 * @param addressProvider
	 *            the address provider
	 */
	private void setAddressProvider(IAddressProvider addressProvider) {
		// GetAddress later reads this field on a background thread. Because it is set once in
		// onCreate and not reassigned, every task uses the same provider.
		_addressProvider = addressProvider;
	}

	/**
	 * Sets the adapter for the listview.
	 */
	private void populateListView() {
		// The adapter is built over _entries, so it displays whatever that list holds; at this
		// point the list is still empty.
		ArrayAdapter<Address> adapter = new AddressListAdapter();
		ListView list = (ListView) findViewById(R.id.listViewTelsearchResult);
		list.setAdapter(adapter);
		// Kept in a field so GetAddress.onPostExecute can call notifyDataSetChanged after changing
		// _entries.
		_adapter = adapter;
	}

	/**
	 * The list adapter for displaying a list of search results.
	 */
	private class AddressListAdapter extends ArrayAdapter<Address> {

		/**
		 * Ties the adapter to _entries and the row layout. getView below inflates the same layout
		 * itself, so the layout id given to super is not what draws the rows.
		 */
		public AddressListAdapter() {
			// AddressSearchActivity.this supplies the Context, since this inside the adapter would
			// be the adapter itself.
			super(AddressSearchActivity.this, R.layout.listviewelement_address,
					_entries);
		}

		/**
		 * Sets the details of a listview element depending on the position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is either null or an earlier row the ListView is recycling. Reusing it
			// avoids inflating a new layout for each item scrolled into view.
			View itemView = convertView;
			// Reads from _entries, the same list the adapter holds, so the position always indexes
			// within the count the ListView was given.
			final Address currentAddress = _entries.get(position);

			if (itemView == null) {
				// attachToRoot is false because the ListView adds the returned row itself. Passing
				// parent still lets the row's layout parameters be resolved against the list.
				itemView = getLayoutInflater().inflate(
						R.layout.listviewelement_address, parent, false);
			}
			// The listener is set on every call, not only after inflation, so any row, new or
			// recycled, carries the shared listClickListener.
			itemView.setClickable(true);
			itemView.setOnClickListener(listClickListener);
			// The position tag must be refreshed on every call, because a recycled view may have
			// shown another position before. Example: a row first drawn for position 0 and later
			// recycled for position 7 gets tag 7 here, so a tap on it selects _entries.get(7).
			itemView.setTag(position);

			// Both text views are looked up inside the row view, so each row updates only its own
			// title and subtitle.
			TextView bigTitle = (TextView) itemView
					.findViewById(R.id.listviewElementAddressTitle);
			TextView smallTitle = (TextView) itemView
					.findViewById(R.id.listviewElementAddressSmallTitle);

			// The title is the first name, a space, then the name; an Address with first name X
			// and name Y shows X Y.
			bigTitle.setText(currentAddress.getFirstname() + " "
					+ currentAddress.getName());
			// The subtitle is the localized telsearch_from text, a space and the town.
			smallTitle.setText(getResources().getText(R.string.telsearch_from)
					.toString() + " " + currentAddress.getTown());
			// The same view object, recycled or freshly inflated, is returned so the ListView can
			// display it and reuse it later.
			return itemView;
		}

		/**
		 * The listener which will receive a click event and then returns the
		 * selected address as the result of this activity.
		 */
		public View.OnClickListener listClickListener = new View.OnClickListener() {

			// A single listener instance serves every row. It tells rows apart only through the
			// Integer tag that getView sets.
			@Override
			public void onClick(View v) {
				Intent resultIntent = new Intent();
				// The tag is always the Integer set by getView, so the cast holds. The index is
				// resolved against _entries as it is now, which matches what the row shows because
				// the list only changes together with notifyDataSetChanged.
				Address address = _entries.get((Integer) v.getTag());

				// The Address travels under the key address. putExtra accepts it only as a
				// Serializable or Parcelable, so the caller reads it back with the matching getter
				// in its result handling.
				resultIntent.putExtra("address", address);
				// setResult has to come before finish so the result is delivered together with the
				// finishing activity.
				setResult(RESULT_OK, resultIntent);
				finish();
				// Uses the same slide-out pair as the back key and back button, so every way of
				// leaving this screen looks alike.
				overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
			}
		};
	}

	/**
	 * The task which asynchronously gets the telephone addresses.
	 */
	class GetAddress extends AsyncTask<Void, Long, List<Address>> {

		/**
		 * Runs on the UI thread after doInBackground returns, unless the task was cancelled. A
		 * null result, which the provider produces through an exception, and an empty list are
		 * handled the same way.
		 */
		protected void onPostExecute(List<Address> result) {
			// When there are no results, _entries is left untouched, so results from an earlier
			// successful search stay in the list behind the message.
			if (result == null || result.size() < 1) {
				AlertDialog alertDialog1 = new AlertDialog.Builder(
						AddressSearchActivity.this).create();
				alertDialog1
						.setTitle(getResources()
								.getText(R.string.telsearch_please_note)
								.toString());
				alertDialog1.setMessage(getResources().getText(
						R.string.telsearch_no_entries_found));
				// The listener body is empty because an AlertDialog button closes the dialog by
				// default; nothing else needs to happen.
				alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE,
						getResources()
								.getText(R.string.telsearch_dialog_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				alertDialog1.show();
			} else {
				// clear and addAll work in place, so the adapter's reference to the list stays
				// valid. Earlier results are replaced, not merged: a search returning 3 entries
				// after one that returned 10 leaves exactly 3 rows.
				_entries.clear();
				_entries.addAll(result);
				// Tells the ListView that the backing list changed, so it redraws with the new
				// rows and their fresh position tags.
				_adapter.notifyDataSetChanged();
			}
			// Runs on both branches, so the blocking dialog closes whenever a task completes. It
			// is the dialog of the search that started this task, because a newer search would
			// have cancelled this task before replacing the field.
			_processDialog.cancel();
		}

		/**
		 * Runs on a background thread and takes no parameters. It reads _addressProvider,
		 * _currentWhere and _currentWhat from the activity fields set on the UI thread before
		 * execute.
		 */
		protected List<Address> doInBackground(Void... unused) {

			// Starts as null, so a failed request returns null, and onPostExecute treats that the
			// same as finding no entries.
			List<Address> telephoneAddresses = null;
			try {
				// The place goes first and the name second. With the default provider the place
				// may be an empty string here.
				telephoneAddresses = _addressProvider.sendSearchRequest(_currentWhere, _currentWhat);
			} catch (Exception e) {
				// Any exception from the provider, including runtime ones, is logged under the
				// GetAddress tag and swallowed. The user then sees the no-entries message rather
				// than any error detail.
				Log.e("GetAddress", "Error while getting the telephoneAddresses", e);
			}
			// The value returned here is passed to onPostExecute on the UI thread.
			return telephoneAddresses;
		}
	}

}
