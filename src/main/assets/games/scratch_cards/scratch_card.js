// Scratch-off card for the app's WebView; the card versions the app asks for (v1, v2, v2b) share
// it. The app adds its bridge as "AndroidObject" and calls startSCGame() once the page has loaded.
// The bridge hands over JSON texts: getGameData() (background, bigTile, smallTile: paths of the
// card images the app downloaded; rules, facts: links; gameNumber), getUserData() (firstName,
// lastName) and getPrizeData() (prizeType, id, name, description, prizeValue, imageUrl: the path of
// the downloaded prize image, timeWon). Once REVEAL_SHARE of the cover is scratched away the prize
// shows and the page calls AndroidObject.gameOver(); the app then awards the tokens or opens the
// claim page.
var COLUMNS = 8, ROWS = 5, REVEAL_SHARE = 0.6;
var started = false, over = false, scratched = 0;

function startSCGame() {
    if (started) {
        return;
    }
    started = true;
    var game = JSON.parse(AndroidObject.getGameData());
    var user = JSON.parse(AndroidObject.getUserData());
    var prize = JSON.parse(AndroidObject.getPrizeData());
    document.body.style.backgroundImage = 'url("' + fileUrl(game.background) + '")';
    document.getElementById('greeting').textContent = 'Good luck, ' + user.firstName + '!';
    document.getElementById('number').textContent = 'Game #' + game.gameNumber;
    document.getElementById('rules').href = game.rules;
    document.getElementById('facts').href = game.facts;
    if (game.smallTile && game.smallTile.slice(-4) !== 'null') {
        document.getElementById('badge').src = fileUrl(game.smallTile);
    }
    document.getElementById('prize-image').src = fileUrl(prize.imageUrl);
    document.getElementById('prize-name').textContent = prize.name;
    buildCover(game.bigTile);
}

/** The card images are local file paths. */
function fileUrl(path) {
    return path && path.charAt(0) === '/' ? 'file://' + path : path;
}

/** The cover: the big tile cut into cells, each scratched away on its own. */
function buildCover(bigTile) {
    var cover = document.getElementById('cover');
    for (var row = 0; row < ROWS; row++) {
        for (var column = 0; column < COLUMNS; column++) {
            var cell = document.createElement('div');
            cell.className = 'cell';
            cell.style.width = (100 / COLUMNS) + '%';
            cell.style.height = (100 / ROWS) + '%';
            cell.style.backgroundImage = 'url("' + fileUrl(bigTile) + '")';
            cell.style.backgroundSize = (COLUMNS * 100) + '% ' + (ROWS * 100) + '%';
            cell.style.backgroundPosition = (column * 100 / (COLUMNS - 1)) + '% ' + (row * 100 / (ROWS - 1)) + '%';
            cover.appendChild(cell);
        }
    }
    cover.addEventListener('touchstart', scratchTouches, {passive: false});
    cover.addEventListener('touchmove', scratchTouches, {passive: false});
    cover.addEventListener('mousedown', scratchMouse);
    cover.addEventListener('mousemove', scratchMouse);
}

function scratchTouches(event) {
    event.preventDefault();
    for (var i = 0; i < event.changedTouches.length; i++) {
        scratchAt(event.changedTouches[i].clientX, event.changedTouches[i].clientY);
    }
}

function scratchMouse(event) {
    if (event.buttons & 1) {
        scratchAt(event.clientX, event.clientY);
    }
}

function scratchAt(x, y) {
    var cell = document.elementFromPoint(x, y);
    if (over || !cell || cell.className !== 'cell') {
        return;
    }
    cell.className = 'cell gone';
    scratched++;
    if (scratched >= COLUMNS * ROWS * REVEAL_SHARE) {
        over = true;
        document.getElementById('cover').style.display = 'none';
        AndroidObject.gameOver();
    }
}
