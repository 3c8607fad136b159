// Stand-in for the app's web services and signalling server, which are the maker's own and not to
// be had (see README). One small server on 127.0.0.1:
//   POST app_services.php (user_device_id): a room for the caller, two callers to a room, with the
//        signalling address and the ICE servers;
//   GET  app_services.php?method=report|block (unique_id, channel, reason): records it (one JSON
//        line on standard output) and answers {"Message": ...};
//   POST login.php (user_device_id, user_name): the local video call's data, video_link naming the
//        video it serves (LOCAL_VIDEO, a file; empty for no link);
//   Socket.IO: "create or join" a room, then "message" is relayed to the other member.
// PORT chooses the port (0, the default, takes a free one); it prints "listening <port>".
const http = require('http');
const fs = require('fs');
const path = require('path');
const { Server } = require('socket.io');

const video = process.env.LOCAL_VIDEO !== undefined ? process.env.LOCAL_VIDEO : path.join(__dirname, 'video.mp4');
let base = '';
let waitingRoom = null;
let nextRoom = 1;
let nextUser = 1;

function reply(res, body) {
  res.writeHead(200, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}

function readForm(req, done) {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => done(new URLSearchParams(body)));
}

function iceServers() {
  return [{ url: 'stun:127.0.0.1:3478', unm: '', psw: '' }];
}

const server = http.createServer((req, res) => {
  const url = new URL(req.url, base);
  const name = path.basename(url.pathname);
  if (name === 'app_services.php' && req.method === 'GET') {
    const method = url.searchParams.get('method');
    if (method !== 'report' && method !== 'block') {
      return reply(res, { Message: 'Unknown method' });
    }
    console.log(JSON.stringify({
      method,
      unique_id: url.searchParams.get('unique_id'),
      channel: url.searchParams.get('channel'),
      reason: url.searchParams.get('reason'),
    }));
    return reply(res, { Message: method === 'report' ? 'User reported successfully' : 'User blocked successfully' });
  }
  if (name === 'app_services.php' && req.method === 'POST') {
    return readForm(req, (form) => {
      let room = waitingRoom;
      if (room) {
        waitingRoom = null;
      } else {
        room = 'room' + nextRoom++;
        waitingRoom = room;
      }
      reply(res, {
        status: 'success',
        message: 'Room for ' + (form.get('user_device_id') || 'unknown device'),
        room_id: room,
        user_id: nextUser++,
        signaling: base,
        stun_server: iceServers(),
      });
    });
  }
  if (name === 'login.php' && req.method === 'POST') {
    return readForm(req, () => {
      reply(res, {
        user_id: String(nextUser++),
        room_id: 'local' + nextRoom++,
        stun_server: iceServers(),
        video_count: video ? 1 : 0,
        video_link: video ? base + 'video.mp4' : '',
      });
    });
  }
  if (name === 'video.mp4' && video) {
    res.writeHead(200, { 'Content-Type': 'video/mp4' });
    return fs.createReadStream(video).pipe(res);
  }
  res.writeHead(404);
  res.end();
});

const io = new Server(server);
io.on('connection', (socket) => {
  let joined = null;
  socket.on('create or join', (room) => {
    const members = io.sockets.adapter.rooms.get(room);
    const count = members ? members.size : 0;
    if (count === 0) {
      joined = room;
      socket.join(room);
      socket.emit('created', room);
    } else if (count === 1) {
      joined = room;
      socket.join(room);
      socket.emit('joined', room);
      socket.to(room).emit('join', room);
    } else {
      socket.emit('full', room);
    }
  });
  socket.on('message', (message, ack) => {
    if (joined) {
      socket.to(joined).emit('message', message);
    }
    if (typeof ack === 'function') {
      ack();
    }
  });
  socket.on('disconnect', () => {
    if (joined && joined === waitingRoom) {
      waitingRoom = null;
    }
  });
});

server.listen(Number(process.env.PORT || 0), '127.0.0.1', () => {
  base = 'http://127.0.0.1:' + server.address().port + '/';
  console.log('listening ' + server.address().port);
});
